/*
 * Handles the outcome of an avatar upload started by UserSession.uploadAvatar. A success URL goes
 * to the user model's updateUserInfo, whose result UploadResultCallback shows as a toast; a
 * failure shows a toast at once.
 */
package com.zendavo.app.Utils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.module.upload.UploadManager;
import com.zendavo.app.user.account.UserManager;

final
class AvatarUploadCallback implements UploadManager.UploadCallback {

    @Override
    public void onUploadSuccess(String url) {

        UserManager model = FLApplication.getInstance().getModelManager().getModel(UserManager.class);

        // Without a registered UserManager the URL is dropped and no toast appears.
        if (model != null) {
            model.updateUserInfo("", url, "", "", "", "", "", new UploadResultCallback(this, null, 0));
        }
    }

    @Override
    public void onUploadFailure(String errorMessage) {
        ToastUtils.showToast(FLApplication.getInstance(), "图片上传失败");
    }
}
