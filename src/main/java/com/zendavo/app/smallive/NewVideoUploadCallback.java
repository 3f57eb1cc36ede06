/*
 * Completion callback for the video upload that writes the result onto the activity's video
 * fields.
 */
package com.zendavo.app.smallive;

import android.text.TextUtils;

import com.zendavo.app.module.upload.UploadManager;

class NewVideoUploadCallback implements UploadManager.UploadCallback {

    final NewVideoUpLoadActivity activity;

    NewVideoUploadCallback(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(String key) {
        // On success videoResolution becomes 256 and videoProgress 1.0, and the key is stored
        // before onVideoUploaded runs.
        activity.videoResolution = 256;
        activity.videoProgress = 1.0;
        activity.videoKey = key;
        activity.onVideoUploaded();
    }

    @Override
    public void onUploadFailure(String reason) {
        // Only an exact match of this fixed string resets videoProgress to 0.0, letting
        // NewVideoUploadProgressListener accept reports from zero again. Any other reason sets 512
        // and calls onUploadFailed.
        if (!TextUtils.equals("\u53d6\u6d88\u4e0a\u4f20", reason)) {
            activity.videoResolution = 512;
            activity.onUploadFailed();
        } else {
            activity.videoProgress = 0.0;
        }
    }
}
