/*
 * Enters edit mode by showing the selection marks, then lets the activity redraw; any existing
 * selection is left as it is.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Enters the edit mode, in which the replays can be selected and deleted.
 */
class ReplayEditClickListener implements View.OnClickListener {
    final MyReplayListActivity activity;

    ReplayEditClickListener(MyReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replayManager.setVisible(true);
        activity.updateEditMode();
    }
}
