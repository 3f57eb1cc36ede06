/*
 * Reports the outcome of the second step of a photo upload, which PhotoUploadListener starts with
 * UserManager.fetchUploadToken. Success shows a fixed toast and failure toasts the server message.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.brarario.android.vl.ShareListener;

class PhotoUploadCallback extends ShareListener<String> {
    final PhotoUploadListener owner;

    PhotoUploadCallback(PhotoUploadListener owner, Object activity, int flags) {
        super(activity, flags);
        this.owner = owner;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            ToastUtils.showToast(FLApplication.getInstance(), "图片上传成功");
        } else {
            ToastUtils.showToast(FLApplication.getInstance(), getMessage());
        }
    }

}
