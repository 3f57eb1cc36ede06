/*
 * Cancellation signal for the cover upload that reports the activity's cancelled flag.
 * NewVideoVideoCancelChecker reads the same flag, so setting it stops both uploads.
 */
package com.zendavo.app.smallive;

import com.qiniu.android.storage.UpCancellationSignal;

class NewVideoCoverCancelChecker implements UpCancellationSignal {

    final NewVideoUpLoadActivity activity;

    NewVideoCoverCancelChecker(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return activity.cancelled;
    }
}
