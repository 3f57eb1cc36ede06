/*
 * Forwards a string request's outcome to an optional caller listener; on success it refetches the
 * current user's info first, and on failure it passes on the request's result code, error code and
 * message.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.ShareListener;

class RefreshUserCallback extends ShareListener<String> {

    final UserManager manager;
    final ShareListener callback;

    RefreshUserCallback(UserManager manager, Object tag, int timeout, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
    }

    protected void onResult(boolean success) {

        if (success) {
            manager.fetchUserInfo(null);
            if (callback != null) {
                callback.notifySuccess();
            }
        } else {
            if (callback != null) {
                callback.notifyFailure(getResultCode(), getErrorCode(), getMessage());

            }
        }
    }
}
