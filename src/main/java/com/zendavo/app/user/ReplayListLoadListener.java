/*
 * Adapts MyReplayListActivity to the pull-refresh controller by sending every load to
 * requestFollow.
 */
package com.zendavo.app.user;

import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

/**
 * Loads the user's replays page by page for the list.
 */
class ReplayListLoadListener implements PullRefreshController.DataLoader {
    final MyReplayListActivity activity;

    ReplayListLoadListener(MyReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void attachListView(VLListView listView) {
    }

    @Override
    public void loadData(VLListView listView, boolean refresh, ShareListener<Object> callback) {
        // The refresh flag and the loader's callback pass through unchanged to requestFollow,
        // which must answer that callback once the page arrives.
        activity.requestFollow(refresh, callback);
    }
}
