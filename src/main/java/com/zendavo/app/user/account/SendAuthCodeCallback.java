/*
 * Reports whether a verification-code send succeeded and never reads the response body. Success
 * calls notifySuccess() with no value, and failure forwards the transport message under
 * ResultCode.VLAsyncResFailed.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class SendAuthCodeCallback extends ShareListener<byte[]> {

    final ShareListener callback;
    final UserService outer;

    SendAuthCodeCallback(UserService userService, Object obj, int i, ShareListener shareListener) {
        super(obj, i);
        this.outer = userService;
        this.callback = shareListener;
    }

    @Override
    protected void onResult(boolean success) {
        // This marker is logged for both outcomes and pairs with the start and end markers logged
        // in UserService.sendVerifyCode.
        Checks.log("sendauthcode_ing");
        if (success) {
            Checks.log("发送验证码成功");
            if (this.callback != null) {
                this.callback.notifySuccess();
            }
        } else {
            Checks.log("发送验证码失败");
            if (this.callback != null) {
                this.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
            }
        }
    }
}
