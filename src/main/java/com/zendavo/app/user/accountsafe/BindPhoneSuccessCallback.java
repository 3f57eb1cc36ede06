/*
 * Handles the result of binding the number held in newPhone. Success shows a toast, stores that
 * number through UserManager.updateMobile, posts EventMessage 32841 on the shared event bus and
 * closes the activity. Failure logs the listener's message and shows it as a toast, leaving the
 * screen open.
 */
package com.zendavo.app.user.accountsafe;

import com.zendavo.app.FLApplication;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class BindPhoneSuccessCallback extends ShareListener<String> {

	final String newPhone;
	final BindPhoneActivity activity;

	BindPhoneSuccessCallback(BindPhoneActivity activity, Object owner, int id, String newPhone) {
		super(owner, id);
		this.activity = activity;
		this.newPhone = newPhone;
	}

	@Override
	protected void onResult(boolean ok) {
		if (ok) {
			activity.showToast("绑定成功");
			FLApplication.getInstance().getModelManager().getModel(UserManager.class).updateMobile(newPhone);
			EventBusManager.getInstance().post(new EventMessage(32841));
			activity.finish();
		} else {
			Checks.log(getMessage());
			activity.showToast(getMessage());
		}
	}
}
