/*
 * Back button handler for the follows screen: it finishes the activity unless
 * MiscUtils.isFastClick rejects the click as too fast.
 */
package com.zendavo.app.module.profile;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class FollowsBackClickListener implements View.OnClickListener {
    final FollowsActivity followsActivity;

    FollowsBackClickListener(FollowsActivity activity) {
        followsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            followsActivity.finish();
        }
    }
}
