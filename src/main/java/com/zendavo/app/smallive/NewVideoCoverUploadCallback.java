/*
 * Completion callback for the cover upload that writes the result onto the activity. On success it
 * stores the returned key, sets coverProgress to 1.0 and targetResolution to 256, then calls
 * onVideoUploaded.
 */
package com.zendavo.app.smallive;

import android.text.TextUtils;

import com.zendavo.app.module.upload.UploadManager;

class NewVideoCoverUploadCallback implements UploadManager.UploadCallback {

    final NewVideoUpLoadActivity activity;

    NewVideoCoverUploadCallback(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(String key) {
        activity.coverKey = key;
        activity.coverProgress = 1.0;
        activity.targetResolution = 256;
        activity.onVideoUploaded();
    }

    @Override
    public void onUploadFailure(String reason) {
        // Any reason other than this fixed string sets targetResolution to 512 and reports
        // failure. An exact match only resets coverProgress to 0.0, so
        // NewVideoCoverProgressListener accepts reports from zero again on a later upload.
        if (!TextUtils.equals("\u53d6\u6d88\u4e0a\u4f20", reason)) {
            activity.targetResolution = 512;
            activity.onUploadFailed();
        } else {
            activity.coverProgress = 0.0;
        }
    }
}
