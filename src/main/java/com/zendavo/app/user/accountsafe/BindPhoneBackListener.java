/*
 * Closes the owning BindPhoneActivity on click, and does nothing when MiscUtils.isFastClick
 * returns true for the tapped view.
 */
package com.zendavo.app.user.accountsafe;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class BindPhoneBackListener implements View.OnClickListener {

	final BindPhoneActivity activity;

	BindPhoneBackListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!MiscUtils.isFastClick(v)) {
			activity.finish();
		}
	}
}
