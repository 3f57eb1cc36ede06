/*
 * Hands a successful response body to the listener as a UTF-8 string with no parsing, or forwards
 * the transport's result code and message on failure.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

class StringCallback extends ShareListener<byte[]> {
    final ShareListener callback;
    final UserService outer;

    StringCallback(UserService userService, Object obj, int i, ShareListener shareListener) {
        super(obj, i);
        this.outer = userService;
        this.callback = shareListener;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (this.callback != null) {
                // The listener gets the whole body as one String; any JSON inside it is left for
                // the listener to read.
                this.callback.notifySuccess(DensityUtils.bytesToString(getData(), "utf-8"));
            }
        } else if (this.callback != null) {
            this.callback.notifyFailure(getResultCode(), getMessage());
        }
    }
}
