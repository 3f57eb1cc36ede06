/*
 * Back-button handler for the nickname editor that closes the activity, ignoring the tap when
 * MiscUtils.isFastClick(v) returns true.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class UpdateNickBackClickListener implements View.OnClickListener
{
    final UpdateNickActivity activity;

    UpdateNickBackClickListener(UpdateNickActivity activity)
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
