/*
 * Finishes the detail activity on every click. No fast-click check is made before finishing.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Listener类用于用户详情页面中返回按钮的点击事件，
 * 关闭当前页面。
 */
class DetailFinishClickListener implements View.OnClickListener {

    private final DetailBaseActivity activity;

    DetailFinishClickListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭当前页面，返回上一页。
        activity.finish();
    }
}
