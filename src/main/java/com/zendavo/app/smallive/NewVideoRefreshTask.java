/*
 * Activity task that copies coverPaths into coverFrames under coverPaths' monitor, then notifies
 * coverAdapter.
 */
package com.zendavo.app.smallive;

import com.brarario.android.vl.ActivityTask;

class NewVideoRefreshTask extends ActivityTask {

    final NewVideoUpLoadActivity activity;

    NewVideoRefreshTask(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean isRunInUIThread) {
        synchronized (activity.coverPaths) {
            activity.coverFrames.clear();
            activity.coverFrames.addAll(activity.coverPaths);
        }
        // The notify runs after the lock is released, once coverFrames is a full copy. Paths added
        // later by NewVideoAddFileTask appear on the next refresh.
        activity.coverAdapter.notifyDataSetChanged();
    }
}
