/*
 * Shows a single text row for an empty search. createView inflates the cell, stores its TextView
 * in a holder and sets that holder as the view's tag; bindView reads the holder back and writes
 * the string item into it.
 */
package com.zendavo.app.user.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.brarario.android.vl.VLListView;

public class EmptySearchAdapter implements VLListView.ItemRenderer<String> {

    /**
     * Keeps the looked-up TextView so a recycled row needs no findViewById when it is bound again.
     */
    class EmptySearchHolder {
        TextView text;
    }

    @Override
    public View createView(VLListView vlListView, LayoutInflater inflater, ViewGroup viewGroup) {
        final View view = inflater.inflate(R.layout.view_search_empty_item, null);
        EmptySearchHolder holder = new EmptySearchHolder();
        holder.text = (TextView) view.findViewById(R.id.tv_empty);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(VLListView vlListView, int i, View view, String s, Object o) {
        EmptySearchHolder holder = (EmptySearchHolder) view.getTag();
        holder.text.setText(s);
    }
}
