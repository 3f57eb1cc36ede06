/*
 * Reply handler for a block request sent by UserService. On success it ignores the byte response
 * and hands the saved userId to the caller's listener; a null listener makes the reply a no-op.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.ShareListener;

/**
 * Answer to a block (defriend) request: the caller gets the blocked user's id back.
 */
class DefriendCallback extends ShareListener<byte[]> {
    final ShareListener callback;
    final UserService outer;
    final String userId;

    DefriendCallback(UserService userService, Object obj, int i, String userId, ShareListener shareListener) {
        super(obj, i);
        this.outer = userService;
        this.userId = userId;
        this.callback = shareListener;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (this.callback != null) {
                this.callback.notifySuccess(this.userId);
            }
        } else if (this.callback != null) {
            // Every failure is reported with the same VLAsyncResFailed code, whatever this
            // request's own result code was; only the message carries the detail.
            this.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
        }
    }
}
