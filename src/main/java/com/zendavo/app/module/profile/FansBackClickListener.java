/*
 * Back button handler for the fans screen: it finishes the activity unless MiscUtils.isFastClick
 * rejects the click as too fast.
 */
package com.zendavo.app.module.profile;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class FansBackClickListener implements View.OnClickListener {
    final FansActivity fansActivity;

    FansBackClickListener(FansActivity activity) {
        fansActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            fansActivity.finish();
        }
    }
}
