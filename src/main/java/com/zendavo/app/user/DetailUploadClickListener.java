/*
 * Starts picking a new photo for the detail page. It stores 12289 as the pending request, calls
 * pickPhoto, then records the index the new photo will take.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

/**
 * Listener类用于详情页面中上传照片按钮的点击事件，
 * 设置请求类型后选择照片，并记录新照片的位置。
 */
class DetailUploadClickListener implements View.OnClickListener {

    private final DetailBaseActivity activity;

    DetailUploadClickListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        activity.pendingRequest = 12289;
        // photoIndex is set after pickPhoto returns. With two uploaded paths, for example, it
        // becomes 2, the slot just past the end.
        activity.pickPhoto();
        // 新照片位于已上传列表的末尾
        activity.photoIndex = activity.uploadedPaths.size();
    }
}
