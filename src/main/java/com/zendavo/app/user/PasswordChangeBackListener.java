/*
 * Closes the profit password screen on a click of the back control, ignoring taps that
 * MiscUtils.isFastClick flags as too quick.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class PasswordChangeBackListener implements View.OnClickListener {
    private final ProfitPasswordChangeActivity activity;

    PasswordChangeBackListener(ProfitPasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            activity.finish();
        }
    }
}
