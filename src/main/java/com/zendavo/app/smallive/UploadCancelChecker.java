/*
 * Cancellation signal for the cover upload; the uploader reads uploadCancelled, which cancelUpload
 * sets and startUpload clears.
 */
package com.zendavo.app.smallive;

import com.qiniu.android.storage.UpCancellationSignal;

class UploadCancelChecker implements UpCancellationSignal {
    final OldVideoUpLoadActivity activity;

    UploadCancelChecker(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return this.activity.uploadCancelled;
    }
}
