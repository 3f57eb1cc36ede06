/*
 * A click listener on the verification result screen that opens the input form so the user can
 * submit again, then finishes the result screen.
 */
package com.zendavo.app.user.userauth;

import android.view.View;

/**
 * Opens the form again to resubmit, closing the result screen.
 */
class AuthInputClickListener implements View.OnClickListener {
    final AuthActivity activity;

    AuthInputClickListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The form is opened before finish(), so the new screen starts while the result screen is
        // going away.
        activity.openActivity(UserAuthInputActivity.class);
        activity.finish();
    }
}
