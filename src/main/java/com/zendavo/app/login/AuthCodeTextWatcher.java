/*
 * Watches the code input. After each edit it records in codeValid whether the trimmed text has at
 * least four characters, then has the activity refresh its login button.
 */
package com.zendavo.app.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入验证码: a code of four or more digits counts.
 */
class AuthCodeTextWatcher implements TextWatcher {

    final TelNumLoginActivity activity;

    AuthCodeTextWatcher(TelNumLoginActivity activity) {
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
        // The flag is set first so that updateLoginButton reads the new value. For example, " 123
        // " trims to 3 characters and fails, while "1234" passes.
        activity.codeValid = s.toString().trim().length() >= 4;
        activity.updateLoginButton();
    }
}
