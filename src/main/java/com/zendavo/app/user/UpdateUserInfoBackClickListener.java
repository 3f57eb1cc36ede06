/*
 * Back-button handler for the profile editor that closes the activity, ignoring the tap when
 * MiscUtils.isFastClick(v) returns true.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class UpdateUserInfoBackClickListener implements View.OnClickListener
{
    final UpdateUserInfoActivity activity;

    UpdateUserInfoBackClickListener(UpdateUserInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (MiscUtils.isFastClick(v))
            return;
        activity.finish();
    }
}
