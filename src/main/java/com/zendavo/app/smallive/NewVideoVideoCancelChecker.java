/*
 * Cancellation signal for the video upload. It returns the same activity.cancelled flag that
 * NewVideoCoverCancelChecker reads, so one flag stops both uploads.
 */
package com.zendavo.app.smallive;

import com.qiniu.android.storage.UpCancellationSignal;

class NewVideoVideoCancelChecker implements UpCancellationSignal {

    final NewVideoUpLoadActivity activity;

    NewVideoVideoCancelChecker(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return activity.cancelled;
    }
}
