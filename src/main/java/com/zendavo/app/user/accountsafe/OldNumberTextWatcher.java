/*
 * Rechecks the old-number field of a ChangePhoneOldNumberActivity after each edit. It toggles the
 * clear icon on non-empty trimmed text and enables the code button only for a valid number.
 */
package com.zendavo.app.user.accountsafe;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;

class OldNumberTextWatcher implements TextWatcher {

	final ChangePhoneOldNumberActivity activity;

	OldNumberTextWatcher(ChangePhoneOldNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed before comparing, so leading or trailing spaces do not block the match with
		// boundMobile.
		String phoneNumber = activity.phoneEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneNumber)) {
			activity.clearIcon.setVisibility(View.VISIBLE);
		} else {
			activity.clearIcon.setVisibility(View.GONE);
		}
		// Beyond the 11-character and isPhoneNumber checks, the text must equal boundMobile
		// exactly. A valid number that differs, or a null boundMobile, leaves the button disabled
		// with color_ff250e text.
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.trim().length() == 11 && DensityUtils.isPhoneNumber(phoneNumber)
				&& TextUtils.equals(activity.boundMobile, phoneNumber)) {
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
