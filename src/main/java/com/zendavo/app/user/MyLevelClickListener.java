/*
 * On tap, starts FLWebActivity from MyActivity with a fixed title and ApiConfig.gradeUrl, passing
 * false as the last argument.
 */
package com.zendavo.app.user;

import android.view.View;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.config.ApiConfig;

/**
 * Opens the level page.
 */
class MyLevelClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyLevelClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FLWebActivity.start(activity, "我的等级", ApiConfig.gradeUrl, false);
    }
}
