/*
 * Closes the about screen when its close button is clicked, and does nothing when
 * MiscUtils.isFastClick reports the click as a fast click.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

/**
 * Listener类用于关于页面中关闭按钮的点击事件，
 * 响应点击事件后调用activity的finish()退出当前的关于页面。
 */
class AboutCloseListener implements View.OnClickListener {

    private final AboutActivity activity;

    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        // 关闭关于页面
        activity.finish();
    }
}
