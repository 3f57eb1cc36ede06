package com.zendavo.app.user.account;

import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

/**
 * Answer to an unblock (undefriend) request: the caller gets the reply text.
 */
class UndefriendCallback extends ShareListener<byte[]> {
    final ShareListener callback;
    final UserService outer;

    UndefriendCallback(UserService userService, Object obj, int i, ShareListener shareListener) {
        super(obj, i);
        this.outer = userService;
        this.callback = shareListener;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (this.callback != null) {
                this.callback.notifySuccess(DensityUtils.bytesToString(getData(), "utf-8"));
            }
        } else if (this.callback != null) {
            this.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
        }
    }
}
