/*
 * Drives the resend countdown on TelNumLoginActivity's authCodeButton. Each tick writes the
 * remaining whole seconds, and onFinish restores the button's text, enabled state, colour and
 * background so a new code can be requested.
 */
package com.zendavo.app.login;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.zendavo.app.R;

/**
 * Counts down the seconds until a new code may be asked for, then frees the code button.
 */
class AuthCodeCountDownTimer extends CountDownTimer {

    final TelNumLoginActivity activity;

    AuthCodeCountDownTimer(TelNumLoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder: with 59,400 ms left the button shows 59.
        activity.authCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.authCodeButton.setText("重新获取");
        activity.authCodeButton.setEnabled(true);
        activity.authCodeButton.setTextColor(Color.BLACK);
        activity.authCodeButton.setBackgroundResource(R.drawable.shape_bg_auth_code);
    }
}
