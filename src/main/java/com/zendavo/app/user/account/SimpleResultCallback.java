/*
 * Relays only whether a byte-array request succeeded to an optional caller listener, ignoring the
 * response body; failures carry a failed result code and the request's message.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.ShareListener;

class SimpleResultCallback extends ShareListener<byte[]> {

    final UserService manager;
    final ShareListener callback;

    SimpleResultCallback(UserService manager, Object tag, int timeout, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
    }

    protected void onResult(boolean success) {
        if (success) {
            if (callback != null)
                callback.notifySuccess();
        } else {
            if (callback != null) {
                callback.notifyFailure(ResultCode.VLAsyncResFailed, getMessage());
            }
        }
    }
}
