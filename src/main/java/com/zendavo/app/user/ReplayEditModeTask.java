/*
 * Redraws the replay list through refreshList when run.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.ActivityTask;

/**
 * Redraws the replays once the edit mode has changed, so the cells show or hide their marks.
 */
class ReplayEditModeTask extends ActivityTask {
    final MyReplayListActivity activity;

    ReplayEditModeTask(MyReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean canceled) {
        // The canceled flag is ignored, so the redraw runs even for a canceled task.
        activity.refreshList();
    }
}
