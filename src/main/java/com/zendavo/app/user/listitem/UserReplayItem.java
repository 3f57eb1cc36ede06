/*
 * Renders one row of the user's replay list from a LatestLiveBean, showing its title and its
 * audience count.
 */
package com.zendavo.app.user.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.brarario.android.vl.VLListView;

/**
 * One replay of the user: title and how many watched it.
 */
public class UserReplayItem implements VLListView.ItemRenderer<LatestLiveBean> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        // Inflated with no root, so the row view comes back unattached and its root layout
        // attributes from the XML are not applied here.
        return inflater.inflate(R.layout.item_user_replay, null);
    }

    @Override
    public void bindView(VLListView listView, int position, View itemView, LatestLiveBean live, Object tag) {
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(live.title);
        ((TextView) itemView.findViewById(R.id.tv_lookerscount)).setText(live.audience_count + "人看过");
    }
}
