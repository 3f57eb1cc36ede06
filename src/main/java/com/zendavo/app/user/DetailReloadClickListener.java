/*
 * Turns off edit mode on the detail activity by calling setEditMode(false), and ignores clicks
 * that MiscUtils.isFastClick reports as fast.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

/**
 * Listener类用于用户详情页面中的点击事件，
 * 点击后将页面设置为非编辑状态。
 */
class DetailReloadClickListener implements View.OnClickListener {

    private final DetailBaseActivity activity;

    DetailReloadClickListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        activity.setEditMode(false);
    }
}
