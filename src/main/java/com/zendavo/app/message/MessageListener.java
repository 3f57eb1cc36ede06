/*
 * Connects the message screen's pull-to-refresh to the activity's message loading.
 */
package com.zendavo.app.message;

import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

/**
 * Loads one conversation's messages: a refresh from the newest, load-more the page before the last shown.
 */
class MessageListener implements PullRefreshController.DataLoader {
    final MessageListActivity activity;

    MessageListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void attachListView(VLListView listView) {
    }

    @Override
    public void loadData(VLListView listView, boolean refresh, ShareListener<Object> callback) {
        // Always asks for a page of PAGE_SIZE. The refresh flag and the loader's callback go
        // through unchanged, so the activity decides where the page starts and when the list
        // settles.
        activity.loadMessages(refresh, MessageManager.PAGE_SIZE, callback);
    }
}
