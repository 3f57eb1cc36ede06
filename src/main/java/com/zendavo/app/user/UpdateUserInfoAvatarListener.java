/*
 * Second step of an avatar change: the uploaded image's URL is saved as the user's avatar key with
 * a toast-reporting callback. An upload failure only toasts.
 */
package com.zendavo.app.user;

import com.zendavo.app.module.upload.UploadManager;

class UpdateUserInfoAvatarListener implements UploadManager.UploadCallback
{
    final UpdateUserInfoActivity activity;

    UpdateUserInfoAvatarListener(UpdateUserInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(String url)
    {
        activity.userManager.updateAvatarKey(url, new AvatarUploadCallback(this, activity, 0));
    }

    @Override
    public void onUploadFailure(String url)
    {
        activity.showToast("头像修改失败");
    }

}
