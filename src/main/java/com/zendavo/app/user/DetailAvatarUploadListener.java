/*
 * First step of an avatar upload. When UploadManager reports the image stored, it passes that path
 * to userManager.fetchUploadToken, and DetailAvatarUploadCallback finishes the flow. On failure it
 * shows the error message and ends loading itself.
 */
package com.zendavo.app.user;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.upload.UploadManager;

class DetailAvatarUploadListener implements UploadManager.UploadCallback {

    /**
     * This field is package-visible so that DetailAvatarUploadCallback can reach the activity.
     */
    final DetailBaseActivity activity;

    DetailAvatarUploadListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(String imagePath) {
        activity.userManager.fetchUploadToken(imagePath, new DetailAvatarUploadCallback(this, activity, 0));
    }

    @Override
    public void onUploadFailure(String errorMessage) {
        ToastUtils.showToast(FLApplication.getInstance(), errorMessage);
        if (!activity.isFinishing()) {
            activity.onLoadFinished();
        }
    }
}
