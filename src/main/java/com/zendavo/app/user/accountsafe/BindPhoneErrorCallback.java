/*
 * On a failed ShareListener result, logs the listener's message and shows it as a toast on the
 * BindPhoneActivity; a successful result is ignored.
 */
package com.zendavo.app.user.accountsafe;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class BindPhoneErrorCallback extends ShareListener<String> {

	final BindPhoneActivity activity;

	BindPhoneErrorCallback(BindPhoneActivity activity, Object owner, int id) {
		super(owner, id);
		this.activity = activity;
	}

	@Override
	protected void onResult(boolean ok) {
		if (!ok) {
			Checks.log(getMessage());
			activity.showToast(getMessage());
		}
	}
}
