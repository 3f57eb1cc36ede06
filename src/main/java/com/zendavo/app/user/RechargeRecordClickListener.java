/*
 * Opens RechargeListActivity from the recharge screen when the record entry is clicked, ignoring
 * taps that MiscUtils.isFastClick flags as too quick.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class RechargeRecordClickListener implements View.OnClickListener {
    private final RechargeActivity activity;

    RechargeRecordClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            activity.openActivity(RechargeListActivity.class);
        }
    }
}
