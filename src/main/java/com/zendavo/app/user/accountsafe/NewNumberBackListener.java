/*
 * Closes the owning ChangePhoneNewNumberActivity on click, unless MiscUtils.isFastClick returns
 * true for the tapped view, in which case the click is dropped.
 */
package com.zendavo.app.user.accountsafe;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class NewNumberBackListener implements View.OnClickListener {

	final ChangePhoneNewNumberActivity activity;

	NewNumberBackListener(ChangePhoneNewNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!MiscUtils.isFastClick(v)) {
			activity.finish();
		}
	}
}
