/*
 * Finishes the avatar upload for AvatarClickListener's activity. On success it stores the returned
 * key as avatarUrl and submits the registration; on failure it dismisses the loading dialog and
 * toasts the reason.
 */
package com.zendavo.app.login;

import com.zendavo.app.module.upload.UploadManager;

/**
 * The avatar is uploaded: register with its key, or say why not.
 */
class ImageUploadCallback implements UploadManager.UploadCallback {

    final AvatarClickListener listener;

    ImageUploadCallback(AvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUploadSuccess(String key) {
        // The key is stored first so that the submission that follows can use it.
        listener.activity.avatarUrl = key;
        listener.activity.submitRegistration();
    }

    @Override
    public void onUploadFailure(String reason) {
        if (listener.activity.loadingDialog != null) {
            listener.activity.loadingDialog.dismiss();
        }
        listener.activity.showToast("头像上传失败: " + reason);
    }
}
