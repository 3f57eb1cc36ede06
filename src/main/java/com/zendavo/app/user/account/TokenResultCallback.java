/*
 * Hands a successful response's raw UTF-8 text, unparsed, to the caller listener after refetching
 * the current user's info; failures pass on the request's result code and message.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

class TokenResultCallback extends ShareListener<byte[]> {

    final UserManager manager;
    final ShareListener callback;

    TokenResultCallback(UserManager manager, Object tag, int timeout, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
    }

    protected void onResult(boolean success) {
        if (success) {
            String msg = DensityUtils.bytesToString(getData(), "utf-8");

            // The refetch happens even when no caller listener was given.
            manager.fetchUserInfo(null);
            if (callback != null) {
                callback.notifySuccess(msg);
            }
        } else {
            if (callback != null) {
                callback.notifyFailure(getResultCode(), getMessage());
            }
        }
    }
}
