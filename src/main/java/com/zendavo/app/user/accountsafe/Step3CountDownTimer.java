/*
 * Countdown for the step-3 resend label. Each tick disables fragment.regetText, shows 重新获取
 * followed by the remaining seconds, and applies the grey text and background. onFinish re-enables
 * the label with the plain text and the active colours. Both callbacks do nothing once the
 * activity is finishing or regetText is null.
 */
package com.zendavo.app.user.accountsafe;

import android.os.CountDownTimer;

import com.zendavo.app.R;

class Step3CountDownTimer extends CountDownTimer {

    final AccountSafeStep3Fragment fragment;

    Step3CountDownTimer(AccountSafeStep3Fragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!fragment.isActivityFinishing() && fragment.regetText != null) {
            // Truncating division: 30 999 ms left shows 重新获取30s.
            long time = millisUntilFinished / 1000;
            fragment.regetText.setText("重新获取" + time + "s");
            fragment.regetText.setTextColor(fragment.getResources().getColor(R.color.color_a4a4a4));
            fragment.regetText.setBackgroundResource(R.drawable.shape_bg_bind_mobile_gray);
            fragment.regetText.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        if (!fragment.isActivityFinishing() && fragment.regetText != null) {
            fragment.regetText.setEnabled(true);
            fragment.regetText.setText("重新获取");
            // An opaque ARGB literal, set directly rather than from a colour resource as in
            // onTick.
            fragment.regetText.setTextColor(0xFF1ECFFF);
            fragment.regetText.setBackgroundResource(R.drawable.shape_bg_bind_mobile_get);
        }
    }
}
