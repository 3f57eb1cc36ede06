/*
 * On tap, finishes MyReplayListActivity straight away; any selection made in edit mode is not
 * saved first.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Leaves the replay list.
 */
class ReplayBackClickListener implements View.OnClickListener {
    final MyReplayListActivity activity;

    ReplayBackClickListener(MyReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
