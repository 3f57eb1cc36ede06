/*
 * Handles a tap on NewUserEditActivity. It shows the loading dialog if one exists. Then it either
 * uploads the file at avatarPath as an image with an ImageUploadCallback, or, when avatarUrl is
 * already set, submits the registration directly.
 */
package com.zendavo.app.login;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.module.upload.UploadManager;

/**
 * Image Upload
 */

class AvatarClickListener implements View.OnClickListener {

    final NewUserEditActivity activity;

    AvatarClickListener(NewUserEditActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.show();
            }
            // A set avatarUrl skips the upload and goes straight to submitRegistration.
            if (activity.avatarUrl == null) {
                ImageUploadCallback callback = new ImageUploadCallback(this);
                UploadManager.getInstance().upload(activity.avatarPath, callback, "image");
            } else {
                activity.submitRegistration();
            }
        }
    }
}
