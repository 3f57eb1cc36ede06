package com.zendavo.app.smallive;

import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Checks;

/**
 * Logs the paths and start time, then extracts the cover frames of the video at videoPath.
 */
class OldVideoStartUploadTask extends ActivityTask {

    final OldVideoUpLoadActivity activity;

    OldVideoStartUploadTask(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean isRunInUIThread) {
        Checks.log("\u89c6\u9891\u5730\u5740:" + activity.videoPath + "outPath:" + activity.coverDir + " starttime "
                + System.currentTimeMillis(), new Object[0]);
        activity.extractFrames(activity.videoPath);
    }
}
