/*
 * Activity task that copies frameFiles into thumbnailPaths under frameFiles' monitor, then
 * notifies coverAdapter.
 */
package com.zendavo.app.smallive;

import com.brarario.android.vl.ActivityTask;

class OldVideoRefreshTask extends ActivityTask {

    final OldVideoUpLoadActivity activity;

    OldVideoRefreshTask(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean isRunInUIThread) {
        synchronized (activity.frameFiles) {
            activity.thumbnailPaths.clear();
            activity.thumbnailPaths.addAll(activity.frameFiles);
        }
        // The notify runs after the lock is released, once thumbnailPaths is a complete copy.
        // Frames added afterwards appear on the next run.
        activity.coverAdapter.notifyDataSetChanged();
    }
}
