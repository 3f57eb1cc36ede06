/*
 * Leaves edit mode by hiding the marks and emptying the selected tags, then lets the activity
 * redraw for the new mode.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Leaves the edit mode and drops the selection.
 */
class ReplayCancelEditClickListener implements View.OnClickListener {
    final MyReplayListActivity activity;

    ReplayCancelEditClickListener(MyReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replayManager.setVisible(false);
        // Clearing here means a later edit starts with nothing selected.
        activity.replayManager.getTags().clear();
        activity.updateEditMode();
    }
}
