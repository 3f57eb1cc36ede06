/*
 * Completes one data load started by PullRefreshController. On any result it first ends the
 * pull-to-refresh animation if the load was a refresh, then updates the controller's list and
 * reports to the optional outer listener. On failure it forwards the result code, error code and
 * message. On success it resets load-more state when the list was cleared, refreshes from the
 * given position and reports success with null.
 */
package com.zendavo.app.view;

import com.brarario.android.vl.ShareListener;

class DataLoadCallback extends ShareListener<Object> {
    final PullRefreshController owner;
    final boolean refresh;
    final ShareListener callback;
    final boolean cleared;
    final int position;

    DataLoadCallback(PullRefreshController controller, Object tokenId, int callbackId, boolean refresh1, ShareListener listener, boolean cleared1, int position1) {
        super(tokenId, callbackId);
        this.owner = controller;
        this.refresh = refresh1;
        this.callback = listener;
        this.cleared = cleared1;
        this.position = position1;
    }

    @Override
    protected void onResult(boolean success) {
        if (refresh) owner.listView.stopRefresh();
        if (!success) {
            // Only a failed refresh reattaches the list view to the data loader; a failed
            // load-more leaves it alone.
            if (refresh) owner.dataLoader.attachListView(owner.listView);
            if (callback != null)
                callback.notifyFailure(getResultCode(), getErrorCode(), getMessage());
        } else {
            if (cleared) {
                // A cleared list starts paging over: noMoreData goes back to false, and the
                // positions that LoadMoreScrollListener recorded are dropped so load-more can fire
                // again from the top.
                owner.noMoreData = false;
                if (owner.positions != null)
                    owner.positions.clear();
            }
            owner.listView.notifyDataChanged(position);
            // An empty list after a successful load also reattaches the list view to the data
            // loader.
            if (owner.listView.getItemCount() == 0)
                owner.dataLoader.attachListView(owner.listView);
            if (callback != null)
                callback.notifySuccess(null);
        }
    }
}
