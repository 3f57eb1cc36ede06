/*
 * Switches the detail ViewPager to index 0, the first page, unless MiscUtils.isFastClick rejects
 * the click. The number in the class name matches this zero-based index.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

/**
 * Listener类用于详情页面标签按钮的点击事件，
 * 点击后将ViewPager切换到第一页。
 */
class DetailSelectTabZeroListener implements View.OnClickListener {

    private final DetailBaseActivity activity;

    DetailSelectTabZeroListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        activity.viewPager.setCurrentItem(0);
    }
}
