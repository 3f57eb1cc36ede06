/*
 * Reacts to each edit of TelNumLoginActivity's phone field. It records whether the trimmed text is
 * a phone number and shows the clear button only while text exists. It enables and colours the
 * get-code button once the text has at least 11 characters, and finally recomputes the login
 * button.
 */
package com.zendavo.app.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;

/**
 * 输入手机号
 */

class PhoneTextWatcher implements TextWatcher {

    final TelNumLoginActivity activity;

    PhoneTextWatcher(TelNumLoginActivity activity) { this.activity = activity; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // phoneValid feeds updateLoginButton, which needs it together with codeValid.
        if (DensityUtils.isPhoneNumber(s.toString().trim())) {
            activity.phoneValid = true;
        } else {
            activity.phoneValid = false;
        }
        if (s.length() > 0) {
            activity.clearPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            activity.clearPhoneLayout.setVisibility(View.INVISIBLE);
        }
        // Uses the untrimmed length, while AuthCodeClickListener trims and needs exactly 11. For
        // example, 12 characters enable the button, but a tap then shows the invalid-number toast.
        if (s.length() >= 11) {
            activity.authCodeButton.setEnabled(true);
            activity.authCodeButton.setTextColor(Color.BLACK);
            activity.authCodeButton.setBackgroundResource(R.drawable.shape_bg_auth_code);
        } else {
            activity.authCodeButton.setEnabled(false);
            activity.authCodeButton.setTextColor(0xff595959);
            activity.authCodeButton.setBackgroundResource(R.drawable.shape_bg_auth_code_gray);
        }
        activity.updateLoginButton();
    }
}
