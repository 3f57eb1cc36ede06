/*
 * Task that clears all padding on the guideBar's parent. That parent must be a RelativeLayout, or
 * the cast throws ClassCastException.
 */
package com.zendavo.app.user;

import android.widget.RelativeLayout;

import com.brarario.android.vl.ActivityTask;

/**
 * Task类，将guideBar父布局的padding设置为0。
 */
class DetailPaddingTask extends ActivityTask {

    private final DetailBaseActivity activity;

    DetailPaddingTask(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean guiThread) {
        ((RelativeLayout) activity.guideBar.getParent()).setPadding(0, 0, 0, 0);
    }
}
