/*
 * Reply handler for a page of replays in MyReplayListActivity. On success it redraws the list,
 * then tells the pull-refresh callback; on failure it passes the error on.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.ShareListener;

/**
 * Redraws the list when a page of replays arrives, then answers the list's loader.
 */
class ReplayListCallback extends ShareListener<Object> {
    final MyReplayListActivity activity;
    final ShareListener<Object> callback;

    ReplayListCallback(MyReplayListActivity activity, Object holder, int mode, ShareListener<Object> callback) {
        super(holder, mode);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            activity.refreshList();
            // The callback is null for reloads started outside the pull-refresh loader, such as
            // the one after a delete.
            if (callback != null) {
                callback.notifySuccess();
            }
        } else if (callback != null) {
            callback.notifyFailure(getResultCode(), getMessage());
        }
    }
}
