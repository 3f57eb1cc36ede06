/*
 * Runs after UploadManager stores a photo. It passes the stored path as the second argument of
 * userManager.updateUserInfo, with every other text argument empty, and DetailImageUploadCallback
 * ends the flow. On upload failure it shows a toast and ends loading directly.
 */
package com.zendavo.app.user;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.upload.UploadManager;

class DetailImageUploadListener implements UploadManager.UploadCallback {

    /**
     * This field is package-visible so that DetailImageUploadCallback can reach the activity.
     */
    final DetailBaseActivity activity;

    DetailImageUploadListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(String imagePath) {
        activity.userManager.updateUserInfo("", imagePath, "", "", "", "", "", new DetailImageUploadCallback(this, activity, 0));
    }

    @Override
    public void onUploadFailure(String errorMessage) {
        ToastUtils.showToast(FLApplication.getInstance(), "图片上传失败");
        if (!activity.isFinishing()) {
            activity.onLoadFinished();
        }
    }
}
