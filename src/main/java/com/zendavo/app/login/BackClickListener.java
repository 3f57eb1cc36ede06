/*
 * Closes TelNumLoginActivity by finishing it when the back view is clicked.
 */
package com.zendavo.app.login;

import android.view.View;

/**
 * 返回
 */
class BackClickListener implements View.OnClickListener {

    final TelNumLoginActivity activity;

    BackClickListener(TelNumLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
