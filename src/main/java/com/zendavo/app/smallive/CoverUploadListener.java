/*
 * Writes the outcome of the cover upload into the activity's state, then lets the activity decide
 * whether to report a failure or submit the video.
 */
package com.zendavo.app.smallive;

import android.text.TextUtils;

import com.zendavo.app.module.upload.UploadManager;

class CoverUploadListener
        implements UploadManager.UploadCallback {
    final OldVideoUpLoadActivity activity;

    CoverUploadListener(OldVideoUpLoadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onUploadFailure(String responseInfo) {
        // A non-empty responseInfo marks the cover as failed with 512; an empty one only zeroes
        // coverProgress and keeps coverState.
        if (!TextUtils.equals("",responseInfo)) {
            this.activity.coverState = 512;
            this.activity.onUploadFailed();
        } else {
            this.activity.coverProgress = 0.0D;
        }
    }

    @Override
    public void onUploadSuccess(String key) {
        // The key is stored before tryCreateVideo runs, because submitVideo needs both keys.
        this.activity.coverKey = key;
        this.activity.coverProgress = 1.0D;
        this.activity.coverState = 256;
        this.activity.tryCreateVideo();
    }
}
