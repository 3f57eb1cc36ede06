/*
 * Activity task that records one extracted cover-frame file. If the file passes the existence and
 * size check, its path is appended to the activity's shared coverPaths list and a frame update is
 * posted.
 */
package com.zendavo.app.smallive;

import com.brarario.android.vl.ActivityTask;

import java.io.File;

class NewVideoAddFileTask extends ActivityTask {

    final NewVideoUpLoadActivity activity;
    final String path;

    NewVideoAddFileTask(NewVideoUpLoadActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected void execute(boolean isRunInUIThread) {
        // A missing file fails exists(). The comparison is strict, so a file of exactly 15 * 1024
        // = 15360 bytes is skipped as well.
        File file = new File(path);
        // Only files larger than 15 KB are added as cover frames
        if (file.exists() && file.length() > 15 * 1024) {
            // NewVideoRefreshTask locks the same monitor while it copies coverPaths, so this add
            // cannot interleave with that copy.
            synchronized (activity.coverPaths) {
                activity.coverPaths.add(path);
            }
            activity.postFrameUpdate();
        }
    }
}
