/*
 * Receives cover upload progress, mirrors it into the activity and asks the activity to redraw the
 * combined progress.
 */
package com.zendavo.app.smallive;

import com.qiniu.android.storage.UpProgressHandler;
import com.brarario.android.vl.Checks;

class CoverProgressListener implements UpProgressHandler {
    final OldVideoUpLoadActivity activity;

    CoverProgressListener(OldVideoUpLoadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
        // A value below the stored one is only logged, so coverProgress never moves backwards;
        // otherwise coverState becomes 768, the code currentStage treats as a transfer in flight.
        if (percent < activity.coverProgress) {
            Checks.log("封面上传---------当前进度:" + this.activity.coverProgress + "" + percent, new Object[0]);
        } else {
            this.activity.coverProgress = percent;
            this.activity.coverState = 768;
            this.activity.refreshProgress();
        }
    }
}
