/*
 * Watcher that writes the current length over a fixed 32 into UpdateNickActivity's instrText after
 * every edit; for example, 5 characters shows "5/32". It does not limit the input itself.
 */
package com.zendavo.app.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the signature has.
 */
class DialogCallback implements TextWatcher {

    final UpdateNickActivity activity;

    DialogCallback(UpdateNickActivity activity) {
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
        activity.instrText.setText(s.length() + "/32");
    }
}
