/*
 * Rechecks the phone field of a ChangePhoneNewNumberActivity after each edit. A non-empty trimmed
 * value shows the clear icon. Only an exactly 11-character value accepted by
 * DensityUtils.isPhoneNumber enables the code button with color_505050 text; anything else
 * disables it and sets color_ff250e.
 */
package com.zendavo.app.user.accountsafe;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;

class NewNumberTextWatcher implements TextWatcher {

	final ChangePhoneNewNumberActivity activity;

	NewNumberTextWatcher(ChangePhoneNewNumberActivity activity) {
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
		// Uses phoneEdit's text instead of the Editable argument. Trimming makes spaces alone
		// count as empty, so the clear icon hides and the button stays disabled.
		String phoneNumber = activity.phoneEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneNumber)) {
			activity.clearIcon.setVisibility(View.VISIBLE);
		} else {
			activity.clearIcon.setVisibility(View.GONE);
		}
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
