/*
 * Progress handler for the upload that keeps videoProgress from moving backward.
 */
package com.zendavo.app.smallive;

import com.qiniu.android.storage.UpProgressHandler;
import com.brarario.android.vl.Checks;

class OldVideoUploadProgressListener implements UpProgressHandler {

    final OldVideoUpLoadActivity activity;

    OldVideoUploadProgressListener(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
        // Progress reports lower than the current progress are only logged
        if (percent < activity.videoProgress) {
            Checks.log("\u89c6\u9891\u4e0a\u4f20---------\u5f53\u524d\u8fdb\u5ea6:" + activity.videoProgress
                    + "\u9a91\u725b\u56de\u8c03\u8fdb\u5ea6:" + percent, new Object[0]);
        } else {
            // percent is a fraction from 0 to 1, so 0.42 is logged as 42.0.
            Checks.log("upLoadVideo key:" + key + "percent" + 100 * percent, new Object[0]);
            // Each accepted report sets uploadState to 768, the value
            // OldVideoConfirmDialogListener checks through currentStage(), before storing progress
            // and refreshing.
            activity.uploadState = 768;
            activity.videoProgress = percent;
            activity.refreshProgress();
        }
    }
}
