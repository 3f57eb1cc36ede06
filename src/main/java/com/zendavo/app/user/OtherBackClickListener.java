/*
 * On tap, finishes OtherActivity so the user's page closes.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Leaves the user's page.
 */
class OtherBackClickListener implements View.OnClickListener {
    final OtherActivity activity;

    OtherBackClickListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
