/*
 * Renders the empty-list row of the replay list from R.layout.empty_view with a fixed description.
 */
package com.zendavo.app.user.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.brarario.android.vl.VLListView;

/**
 * Shown under the header when the user has no replays.
 */
public class EmptyReplayItem implements VLListView.ItemRenderer<Object> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        // A null root means inflate ignores the layout_ attributes of the layout's root view.
        return inflater.inflate(R.layout.empty_view, null);
    }

    /**
     * The data and tag are ignored, and the same text is set on every bind.
     */
    @Override
    public void bindView(VLListView listView, int position, View itemView, Object data, Object tag) {
        ((TextView) itemView.findViewById(R.id.desc)).setText("Ta还没有直播过");
    }
}
