/*
 * Cancellation signal for the upload that reports the activity's uploadCancelled flag, which the
 * upload library checks to decide whether to stop.
 */
package com.zendavo.app.smallive;

import com.qiniu.android.storage.UpCancellationSignal;

class OldVideoCancelChecker implements UpCancellationSignal {

    final OldVideoUpLoadActivity activity;

    OldVideoCancelChecker(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return activity.uploadCancelled;
    }
}
