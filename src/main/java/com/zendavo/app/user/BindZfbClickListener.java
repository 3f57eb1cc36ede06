/*
 * Click handler that closes the owning BindZFBActivity, unless MiscUtils.isFastClick reports the
 * tap as a rapid repeat, in which case the tap is ignored.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class BindZfbClickListener implements View.OnClickListener {
    final BindZFBActivity activity;
    BindZfbClickListener(BindZFBActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            activity.finish();
        }
    }
}
