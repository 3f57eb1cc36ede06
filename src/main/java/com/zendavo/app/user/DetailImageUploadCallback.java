/*
 * Completes a photo upload once updateUserInfo returns. It ends the detail page's loading state
 * while the page is still open, then shows a fixed success or failure toast.
 */
package com.zendavo.app.user;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.brarario.android.vl.ShareListener;

class DetailImageUploadCallback extends ShareListener<Object> {

    private final DetailImageUploadListener uploadListener;

    DetailImageUploadCallback(DetailImageUploadListener listener, Object owner, int flag) {
        super(owner, flag);
        uploadListener = listener;
    }

    @Override
    protected void onResult(boolean succeed) {
        // A toast is shown either way, and the loading state is finished.
        if (!uploadListener.activity.isFinishing()) {
            uploadListener.activity.onLoadFinished();
        }
        // Unlike the avatar callback, this callback shows fixed failure text instead of the
        // message carried by the result.
        if (succeed) {
            ToastUtils.showToast(FLApplication.getInstance(), "图片上传成功");
        } else {
            ToastUtils.showToast(FLApplication.getInstance(), "图片上传失败");
        }
    }
}
