/*
 * Handles the response to the number change request from ChangePhoneNewNumberActivity. Success
 * copies newPhone into the cached UserBean and saves it via UserManager. If the activity is still
 * open, it then opens SettingActivity and shows a long toast. An error shows getDescription() as a
 * toast, or a fixed retry message when that is empty.
 */
package com.zendavo.app.user.accountsafe;

import android.text.TextUtils;
import android.widget.Toast;

import com.zendavo.app.FLApplication;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.user.SettingActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.basemodule.network.ApiException;

class ChangePhoneCallback extends BaseResponseHandler {

	final String newPhone;
	final ChangePhoneNewNumberActivity activity;

	ChangePhoneCallback(ChangePhoneNewNumberActivity activity, String newPhone) {
		this.activity = activity;
		this.newPhone = newPhone;
	}

	@Override
	public void onSuccess(String data) {
		UserBean u = FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser();
		u.mobile = newPhone;
		UserManager.saveUser(u);
		// The user record is already saved at this point, so it changes even if the screen closed
		// first.
		if (!activity.isFinishing()) {
			activity.openActivity(SettingActivity.class);
			Toast.makeText(FLApplication.getInstance(), "手机号换绑成功", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(ApiException exception, int code, String message, String description) {
		Toast.makeText(FLApplication.getInstance(), TextUtils.isEmpty(getDescription()) ? "换绑失败，请稍后重试" : getDescription(), Toast.LENGTH_LONG).show();
	}
}
