/*
 * Completion callback for the upload that writes the result onto the activity.
 */
package com.zendavo.app.smallive;

import android.text.TextUtils;

import com.zendavo.app.module.upload.UploadManager;

class OldVideoUploadCallback implements UploadManager.UploadCallback {

    final OldVideoUpLoadActivity activity;

    OldVideoUploadCallback(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(String key) {
        // On success uploadState becomes 256, videoProgress 1.0 and the key is stored before
        // tryCreateVideo runs.
        activity.uploadState = 256;
        activity.videoProgress = 1.0;
        activity.videoKey = key;
        activity.tryCreateVideo();
    }

    @Override
    public void onUploadFailure(String reason) {
        // Only an exact match of this fixed string resets videoProgress to 0.0, so later progress
        // reports from zero are accepted again. Any other reason sets uploadState to 512 and calls
        // onUploadFailed.
        if (!TextUtils.equals("\u53d6\u6d88\u4e0a\u4f20", reason)) {
            activity.uploadState = 512;
            activity.onUploadFailed();
        } else {
            activity.videoProgress = 0.0;
        }
    }
}
