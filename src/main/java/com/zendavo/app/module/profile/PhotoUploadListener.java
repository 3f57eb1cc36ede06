/*
 * Receives the result of the file upload that ProfileUserFragment.uploadPhoto starts. On success
 * it passes the returned key to UserManager.fetchUploadToken, and PhotoUploadCallback reports that
 * reply. On failure it toasts the error text as given.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.upload.UploadManager;
import com.zendavo.app.user.account.UserManager;

class PhotoUploadListener implements UploadManager.UploadCallback {
    final ProfileUserFragment fragment;

    PhotoUploadListener(ProfileUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadSuccess(String key) {
        UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        // With no UserManager model or no logged-in user, a successful upload ends here without a
        // second request or a toast.
        if (userManager != null) {
            if (userManager.getUser() != null) {
                userManager.fetchUploadToken(key, new PhotoUploadCallback(this, fragment.getActivity(), 0));
            }
        }
    }

    @Override
    public void onUploadFailure(String error) {
        ToastUtils.showToast(FLApplication.getInstance(), error);
    }
}
