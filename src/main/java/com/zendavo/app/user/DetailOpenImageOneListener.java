/*
 * Opens the first uploaded photo, at index 0, in IntroImageActivity and passes the whole
 * uploadedPaths list. While no path is stored yet, it shows a please-wait toast instead.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.VLToast;

import java.util.ArrayList;

/**
 * Listener类用于点击详情页中的图片显示视图事件，
 * 如果当前照片已上传，则调用IntroImageActivity打开大图显示，
 * 若仍在上传，则进行提示。
 */
class DetailOpenImageOneListener implements View.OnClickListener {

    private final DetailBaseActivity activity;

    DetailOpenImageOneListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        // A size above 0 means the list is not empty, so an empty list shows the toast. The cast
        // requires uploadedPaths to be an ArrayList at run time.
        if (activity.uploadedPaths.size() > 0) {
            // 如果图片已上传，打开并加载大图显示。
            IntroImageActivity.start(activity, (ArrayList) activity.uploadedPaths, 0);
        } else {
            // 如果仍处于上传状态中，则进行提示。
            VLToast.makeText(activity, "正在上传，请稍后...").show();
        }
    }
}
