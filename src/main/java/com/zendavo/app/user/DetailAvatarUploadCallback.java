/*
 * Handles the result of fetching an upload token for an uploaded avatar. It ends the detail page's
 * loading state if the page is still open, then shows a toast with either a fixed success text or
 * the failure message taken from the result.
 */
package com.zendavo.app.user;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.brarario.android.vl.ShareListener;

class DetailAvatarUploadCallback extends ShareListener<String> {

    private final DetailAvatarUploadListener uploadListener;

    DetailAvatarUploadCallback(DetailAvatarUploadListener listener, Object owner, int flag) {
        super(owner, flag);
        uploadListener = listener;
    }

    @Override
    protected void onResult(boolean succeed) {
        // onLoadFinished is skipped once the activity is finishing, but the toast still appears
        // because it uses the application context.
        if (!uploadListener.activity.isFinishing()) {
            uploadListener.activity.onLoadFinished();
        }
        if (succeed) {
            ToastUtils.showToast(FLApplication.getInstance(), "图片上传成功");
        } else {
            ToastUtils.showToast(FLApplication.getInstance(), getMessage());
        }
    }
}
