/*
 * A click listener shared by the verification screens' back buttons that finishes whichever
 * activity it was given.
 */
package com.zendavo.app.user.userauth;

import android.app.Activity;
import android.view.View;

/**
 * Closes the verification screen it belongs to.
 */
class AuthCloseClickListener implements View.OnClickListener {
    final Activity activity;

    AuthCloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
