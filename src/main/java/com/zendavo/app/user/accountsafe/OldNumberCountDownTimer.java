/*
 * Countdown that drives the get-code button of ChangePhoneOldNumberActivity while a code is
 * pending. Each tick disables the button and shows the remaining whole seconds. onFinish restores
 * the label and re-runs the activity's phone checks. It enables the button with normal text colour
 * only when the input matches the bound number, and otherwise keeps it disabled with the
 * color_ff250e text colour.
 */
package com.zendavo.app.user.accountsafe;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;

class OldNumberCountDownTimer extends CountDownTimer {

    final ChangePhoneOldNumberActivity activity;

    OldNumberCountDownTimer(ChangePhoneOldNumberActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Skipped once the activity is finishing, so late ticks do not update a closing screen.
        if (!activity.isFinishing()) {
            activity.getCodeButton.setEnabled(false);
            // Integer division truncates: 59 400 ms left shows as 59s.
            long time = millisUntilFinished / 1000;
            activity.getCodeButton.setText(time + "s");
        }
    }

    @Override
    public void onFinish() {
        // Besides being called at the end of the countdown, this is also called directly by the
        // activity and by OldNumberSendCodeCallback to reset the button.
        if (!activity.isFinishing()) {
            activity.getCodeButton.setText("获取验证码");
            String phone = activity.phoneEdit.getText().toString().trim();
            // Mirrors checkPhone but on trimmed text, so 12345678901 is re-enabled only when it
            // equals boundMobile.
            if (TextUtils.isEmpty(phone)
                    || (phone.trim().length() != 11)
                    || (!DensityUtils.isPhoneNumber(phone))
                    || (!TextUtils.equals(activity.boundMobile, phone))) {
                activity.getCodeButton.setEnabled(false);
                activity.getCodeButton.setClickable(false);
                activity.phoneEdit.setTextColor(activity.getResources().getColor(R.color.color_ff250e));
            } else {
                activity.getCodeButton.setEnabled(true);
                activity.getCodeButton.setClickable(true);
                activity.phoneEdit.setTextColor(activity.getResources().getColor(R.color.color_505050));
            }
        }
    }
}
