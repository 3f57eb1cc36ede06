/*
 * Result callback that shows one toast for success and another for failure. It stays silent once
 * the profile fragment, reached through the owning PhotoWallCallback, is flagged destroyed.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.brarario.android.vl.ShareListener;

class PhotoDeleteTask extends ShareListener<Object> {
    final PhotoWallCallback photoWallListener;

    PhotoDeleteTask(PhotoWallCallback listener, Object object, int code) {
        super(object, code);
        photoWallListener = listener;
    }

    @Override
    protected void onResult(boolean result) {
        if (photoWallListener.profileFragment.destroyed) {
            return;
        }
        if (result) {
            ToastUtils.showToast(FLApplication.getInstance(), "图片删除成功");
        } else {
            ToastUtils.showToast(FLApplication.getInstance(), "图片删除失败，请稍后重试");
        }
    }
}
