/*
 * Finishes NewUserEditActivity on tap, ignoring taps that MiscUtils reports as too fast.
 */
package com.zendavo.app.login;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

/**
 * 关闭 注册页面
 */

class CloseClickListener implements View.OnClickListener {

    final NewUserEditActivity activity;

    CloseClickListener(NewUserEditActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v))
            activity.finish();
    }
}
