/*
 * Loads the conversation list screen for PullRefreshController. The IM gives every conversation in
 * one go.
 */
package com.zendavo.app.message;

import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

/**
 * Fills the conversation list: a refresh rebuilds it from the IM's conversations; they all come at once, so load-more adds nothing.
 */
class ConversationListener implements PullRefreshController.DataLoader {
    final ConversationActivity activity;

    ConversationListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void attachListView(VLListView listView) {
    }

    @Override
    public void loadData(VLListView listView, boolean refresh, ShareListener<Object> callback) {
        if (refresh) {
            // Clears the rows first, then has the activity rebuild them from the start.
            listView.clearItems();
            activity.refreshList(0);
        }
        // Success is always reported, including for a load-more that adds nothing.
        callback.notifySuccess();
    }
}
