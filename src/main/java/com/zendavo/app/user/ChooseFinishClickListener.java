/*
 * Click handler that closes the activity's menu with closeMenu and then finishes the activity,
 * unless MiscUtils.isFastClick reports the tap as a rapid repeat.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class ChooseFinishClickListener implements View.OnClickListener {
    final ChooseActivity activity;
    ChooseFinishClickListener(ChooseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            activity.closeMenu();
            activity.finish();
        }
    }
}
