/*
 * Handles the code request sent from ChangePhoneNewNumberActivity: success does nothing, while an
 * error shows a fixed failure toast and resets the countdown display.
 */
package com.zendavo.app.user.accountsafe;

import android.widget.Toast;

import com.zendavo.app.FLApplication;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

class SendCodeCallback extends BaseResponseHandler {

	final ChangePhoneNewNumberActivity activity;

	SendCodeCallback(ChangePhoneNewNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {

	}

	@Override
	public void onError(ApiException exception, int code, String message, String description) {
		Toast.makeText(FLApplication.getInstance(), "获取验证码失败，请稍后重试", Toast.LENGTH_LONG).show();
		//1、停止倒计时
		if (activity.timer != null) {
			// Reuses the timer's onFinish to restore the label and recompute the button state from
			// the current phone text; this is skipped when no timer exists.
			activity.timer.onFinish();
		}

	}
}
