/*
 * Reports the outcome of a mobile verification-code check without reading the response body.
 * Success calls notifySuccess() with no value.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.ShareListener;

class VerifyCodeCallback extends ShareListener<byte[]> {
    final ShareListener callback;
    final UserService outer;

    VerifyCodeCallback(UserService userService, Object obj, int i, ShareListener shareListener) {
        super(obj, i);
        this.outer = userService;
        this.callback = shareListener;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (this.callback != null) {
                this.callback.notifySuccess();
            }
        } else if (this.callback != null) {
            // The failure code is fixed at VLAsyncResFailed; only the message comes from the
            // transport.
            this.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
        }
    }
}
