/*
 * Keeps the clear button visible only while the watched input field holds focus. When focus
 * leaves, the button is set to GONE, so it also gives up its layout space.
 */
package com.zendavo.app.user;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

    private final ProfitPasswordChangeActivity activity;

    PasswordFocusListener(ProfitPasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
