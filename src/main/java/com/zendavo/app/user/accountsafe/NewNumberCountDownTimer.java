/*
 * Runs the code button countdown for a ChangePhoneNewNumberActivity through its getCodeButton and
 * phoneEdit fields, and does nothing once the activity is finishing. SendCodeCallback also calls
 * onFinish directly when the code request fails. For that reason onFinish restores the button from
 * the current phone text on its own.
 */
package com.zendavo.app.user.accountsafe;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;

class NewNumberCountDownTimer extends CountDownTimer {

	final ChangePhoneNewNumberActivity activity;

	NewNumberCountDownTimer(ChangePhoneNewNumberActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (activity.isFinishing()) {
			return;
		}
		activity.getCodeButton.setEnabled(false);
		// Whole seconds by truncation: 2999 ms left shows as 2s.
		long tip = millisUntilFinished / 1000;
		activity.getCodeButton.setText(tip + "s");
	}

	@Override
	public void onFinish() {
		if (activity.isFinishing()) {
			return;
		}
		// This enabling is overridden at once below when the trimmed text is not a valid
		// 11-character number.
		activity.getCodeButton.setEnabled(true);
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
