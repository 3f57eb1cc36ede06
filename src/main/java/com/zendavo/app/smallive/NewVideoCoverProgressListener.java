/*
 * Progress handler for the cover upload that only lets coverProgress move forward or stay level.
 */
package com.zendavo.app.smallive;

import com.qiniu.android.storage.UpProgressHandler;
import com.brarario.android.vl.Checks;

class NewVideoCoverProgressListener implements UpProgressHandler {

    final NewVideoUpLoadActivity activity;

    NewVideoCoverProgressListener(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
        // Progress reports lower than the current progress are only logged
        if (percent < activity.coverProgress) {
            Checks.log("\u5c01\u9762\u4e0a\u4f20---------\u5f53\u524d\u8fdb\u5ea6:" + activity.coverProgress
                    + "\u9a91\u725b\u56de\u8c03\u8fdb\u5ea6:" + percent, new Object[0]);
        } else {
            // An equal report still passes. For example, 0.5 after 0.5 refreshes the display,
            // while 0.4 after 0.5 is only logged.
            activity.coverProgress = percent;
            // Before the display is updated, targetResolution is set to 768 on every accepted
            // report, so it holds 768 while progress is coming in.
            activity.targetResolution = 768;
            activity.updateUploadProgress();
        }
    }
}
