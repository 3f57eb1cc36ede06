/*
 * Reply handler for a page of OtherActivity's replays. It redraws the follow buttons, then reports
 * to the pull-refresh callback, which may be null.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.ShareListener;

/**
 * Redraws the page when a page of the user's replays arrives, then answers the list's loader.
 */
class OtherReplayListCallback extends ShareListener<Object> {
    final OtherActivity activity;
    final ShareListener<Object> callback;

    OtherReplayListCallback(OtherActivity activity, Object holder, int mode, ShareListener<Object> callback) {
        super(holder, mode);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            activity.refreshFollowButtons();
            if (callback != null) {
                callback.notifySuccess();
            }
        } else if (callback != null) {
            // Failure forwards this request's own result code and message, so the loader receives
            // the same error this request got.
            callback.notifyFailure(getResultCode(), getMessage());
        }
    }
}
