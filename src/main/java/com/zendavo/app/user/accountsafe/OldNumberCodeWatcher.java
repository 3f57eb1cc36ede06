/*
 * Text watcher for ChangePhoneOldNumberActivity's code field that toggles nextButton after every
 * edit.
 */
package com.zendavo.app.user.accountsafe;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the next button once a code has been typed.
 */
class OldNumberCodeWatcher implements TextWatcher {

    final ChangePhoneOldNumberActivity activity;

    OldNumberCodeWatcher(ChangePhoneOldNumberActivity activity) {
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
        // The trimmed text decides: "   " leaves the button disabled, "1" enables it, and deleting
        // back to blank disables it again.
        activity.nextButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
