/*
 * Reply handler for verifying the old number's code. On success, unless the activity is already
 * finishing, it opens ChangePhoneNewNumberActivity and finishes the current screen, so Back does
 * not return to it. On error it only shows a long toast and leaves the screen as it is.
 */
package com.zendavo.app.user.accountsafe;

import android.widget.Toast;

import com.zendavo.app.FLApplication;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

class OldNumberVerifyCallback extends BaseResponseHandler {

    final ChangePhoneOldNumberActivity activity;

    OldNumberVerifyCallback(ChangePhoneOldNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String response) {
        if (!activity.isFinishing()) {
            ChangePhoneNewNumberActivity.start(activity);
            activity.finish();
        }
    }

    @Override
    public void onError(final ApiException error, final int code, final String response, final String message) {
        Toast.makeText(FLApplication.getInstance(), "验证码错误，请稍后重试", Toast.LENGTH_LONG).show();
    }
}
