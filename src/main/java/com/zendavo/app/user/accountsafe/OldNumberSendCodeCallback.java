/*
 * Reply handler for the old-number code request. Success needs no action because the countdown was
 * started before sending. On error it shows a long toast and calls the timer's onFinish, so the
 * button label and enabled state are recomputed from the current input.
 */
package com.zendavo.app.user.accountsafe;

import android.widget.Toast;

import com.zendavo.app.FLApplication;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

class OldNumberSendCodeCallback extends BaseResponseHandler {

    final ChangePhoneOldNumberActivity activity;

    OldNumberSendCodeCallback(ChangePhoneOldNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String response) {
    }

    @Override
    public void onError(final ApiException error, final int code, final String response, final String message) {
        Toast.makeText(FLApplication.getInstance(), "获取验证码失败，请稍后重试", Toast.LENGTH_LONG).show();
        // The timer can still be null if this handler is reached before any countdown was
        // assigned.
        if (activity.timer != null) {
            activity.timer.onFinish();
        }
    }
}
