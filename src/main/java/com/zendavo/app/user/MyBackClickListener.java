/*
 * Click listener that finishes the MyActivity it was built with, whatever view is clicked.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Leaves the own-profile page.
 */
class MyBackClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyBackClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
