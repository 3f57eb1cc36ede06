/*
 * Connects ExchangeListActivity's paged record list to the pull-refresh controller. It resets or
 * keeps the shared pageIndex before each load, and it supplies the view shown when no records
 * exist.
 */
package com.zendavo.app.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

class ExchangeListViewListener implements PullRefreshController.DataLoader {

    private final ExchangeListActivity activity;

    ExchangeListViewListener(ExchangeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadData(VLListView listView, boolean bUpOrDown, ShareListener<Object> listener) {
        // A pull with bUpOrDown true restarts from page 1; otherwise pageIndex stays where
        // ExchangeListRequestCallback last advanced it.
        if (bUpOrDown) {
            activity.pageIndex = 1;
        }
        activity.loadPage(listener);
    }

    @Override
    public void attachListView(VLListView listView) {
        // Builds the empty-state view from the empty_view layout, with the empty logo and a fixed
        // message, and registers it through showEmptyView.
        View empty = activity.getLayoutInflater().inflate(R.layout.empty_view, null);
        ((ImageView) empty.findViewById(R.id.icon))
                .setImageDrawable(activity.getResources().getDrawable(R.mipmap.newlogo_empty_latest));
        ((TextView) empty.findViewById(R.id.desc)).setText("官人，您还未兑换过哦！");
        listView.showEmptyView(empty, true);
    }
}
