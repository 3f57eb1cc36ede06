/*
 * On tap, hands MyActivity to SettingActivity.start, which does the launching.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Opens the settings.
 */
class MySettingClickListener implements View.OnClickListener {
    final MyActivity activity;

    MySettingClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.start(activity);
    }
}
