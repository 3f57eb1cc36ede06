/*
 * Runs the code button countdown for a BindPhoneActivity by writing its getCodeButton and
 * phoneEdit fields directly, and skips all work once the activity is finishing. On finish the
 * label resets, and the button state and text colour are recomputed from the trimmed phone text.
 * The test is the same 11-character and isPhoneNumber check that BindPhoneTextWatcher uses.
 */
package com.zendavo.app.user.accountsafe;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;

class BindPhoneCountDownTimer extends CountDownTimer {

	final BindPhoneActivity activity;

	BindPhoneCountDownTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (activity.isFinishing()) {
			return;
		}
		// Disabling on every tick undoes any enabling that BindPhoneTextWatcher does during the
		// countdown.
		activity.getCodeButton.setEnabled(false);
		// Division truncates, so 9500 ms left shows as 9s.
		long tip = millisUntilFinished / 1000;
		activity.getCodeButton.setText(tip + "s");
	}

	@Override
	public void onFinish() {
		if (activity.isFinishing()) {
			return;
		}
		activity.getCodeButton.setText("获取验证码");
		String phoneNumber = activity.phoneEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.trim().length() == 11 && DensityUtils.isPhoneNumber(phoneNumber)) {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setClickable(true);
			activity.phoneEdit.setTextColor(activity.getResources().getColor(R.color.color_505050));
		} else {
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton.setClickable(false);
			activity.phoneEdit.setTextColor(activity.getResources().getColor(R.color.color_ff250e));
		}
	}
}
