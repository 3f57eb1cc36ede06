/*
 * Relays a byte-array request's outcome to an optional caller listener, refetching the current
 * user's info on success before reporting it; failures keep the request's own result code and
 * message.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.ShareListener;

class UrlCallback extends ShareListener<byte[]> {

    final UserManager manager;
    final ShareListener callback;

    UrlCallback(UserManager manager, Object tag, int timeout, ShareListener callback) {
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
                callback.notifyFailure(getResultCode(), getMessage());
            }
        }
    }
}
