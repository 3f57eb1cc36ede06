/*
 * Reports the result of the profile update made by AvatarUploadCallback as a success or failure
 * toast on the application context.
 */
package com.zendavo.app.Utils;

import com.zendavo.app.FLApplication;
import com.brarario.android.vl.ShareListener;

class UploadResultCallback extends ShareListener<Object> {

    UploadResultCallback(AvatarUploadCallback uploader, Object data, int mode) {
        // data and mode pass unchanged to ShareListener; AvatarUploadCallback passes null and 0.
        super(data, mode);

        this.uploader = uploader;
    }

    @Override
    protected void onResult(boolean result) {

        if (result) {
            ToastUtils.showToast(FLApplication.getInstance(), "图片上传成功");
        } else {
            ToastUtils.showToast(FLApplication.getInstance(), "图片上传失败");
        }
    }

    final AvatarUploadCallback uploader;
}
