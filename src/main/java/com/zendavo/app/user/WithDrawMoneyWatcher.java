/*
 * Text watcher for the withdrawal amount that toggles okButton after every edit.
 */
package com.zendavo.app.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the ok button only while an amount is typed.
 */
class WithDrawMoneyWatcher implements TextWatcher {

    final WithDrawalsDialogActivity activity;

    WithDrawMoneyWatcher(WithDrawalsDialogActivity activity) {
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
        // The text is not trimmed, so a single space also enables the button, while clearing the
        // field disables it.
        activity.okButton.setEnabled(s.length() > 0);
    }
}
