/*
 * A renderer for the feed's empty-state header. Its data item is the click listener itself, and
 * that listener is attached to the header's tv_go_hot button.
 */
package com.zendavo.app.dynamic.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.R;
import com.brarario.android.vl.VLListView;

/**
 * Header shown when the feed holds no live (dtype 1/2) entry; its button runs the given listener.
 */
public class DynamicsEmptyEvent implements VLListView.ItemRenderer<View.OnClickListener> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        // The parent is passed so the layout params resolve, and false keeps the list in charge of
        // attaching the view.
        return inflater.inflate(R.layout.item_dynamics_empty_header, parent, false);
    }

    @Override
    public void bindView(VLListView listView, int position, View itemView, View.OnClickListener listener, Object tag) {
        // The listener is set again on every bind, so a recycled header always runs the listener
        // of the item it now shows.
        itemView.findViewById(R.id.tv_go_hot).setOnClickListener(listener);
    }
}
