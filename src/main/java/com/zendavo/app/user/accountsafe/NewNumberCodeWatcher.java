/*
 * Text watcher for ChangePhoneNewNumberActivity's code field; the button it toggles is
 * finishButton.
 */
package com.zendavo.app.user.accountsafe;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the next button once a code has been typed.
 */
class NewNumberCodeWatcher implements TextWatcher {

    final ChangePhoneNewNumberActivity activity;

    NewNumberCodeWatcher(ChangePhoneNewNumberActivity activity) {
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
        // Because the text is trimmed first, spaces alone keep the button off, while any character
        // left after trimming, such as " 4 ", enables it.
        activity.finishButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
