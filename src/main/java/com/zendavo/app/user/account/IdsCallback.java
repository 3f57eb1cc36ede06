/*
 * Reports a byte-array request's outcome to a caller listener, refetching the current user's info
 * before reporting success.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.ShareListener;

class IdsCallback extends ShareListener<byte[]> {

    final UserManager manager;
    final ShareListener callback;

    IdsCallback(UserManager manager, Object tag, int timeout, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
    }

    protected void onResult(boolean success) {
        // With no caller listener nothing happens at all, not even the refetch of user info.
        if (callback != null) {
            if (success) {
                manager.fetchUserInfo(null);
                callback.notifySuccess();

            } else {
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
            }

        }
    }
}
