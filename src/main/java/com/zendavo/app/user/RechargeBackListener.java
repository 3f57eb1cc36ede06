/*
 * Closes RechargeActivity on a click of the back control, ignoring taps that MiscUtils.isFastClick
 * flags as too quick.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class RechargeBackListener implements View.OnClickListener {
    private final RechargeActivity activity;

    RechargeBackListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!MiscUtils.isFastClick(view)) {
            activity.finish();
        }
    }
}
