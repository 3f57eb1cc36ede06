/*
 * Shows a toast and relays the outcome of a report request: a fixed success text on success, or
 * the request's message on failure, which also goes to the caller listener with a failed result
 * code.
 */
package com.zendavo.app.user.account;

import com.zendavo.app.FLApplication;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLToast;

class ReportCallback extends ShareListener<byte[]> {

    final UserManager manager;
    final ShareListener callback;

    ReportCallback(UserManager manager, Object tag, int timeout, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
    }

    protected void onResult(boolean success) {
        if (success) {
            // The toast appears whether or not a caller listener was given.
            VLToast.makeText(FLApplication.getInstance(), "举报成功")
                    .show();
            if (callback != null) {
                callback.notifySuccess();
            }
        } else {
            VLToast.makeText(FLApplication.getInstance(), getMessage())
                    .show();
            if (callback != null) {
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
            }
        }
    }
}
