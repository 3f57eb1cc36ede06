/*
 * Back-button handler for the code-verify screen that closes the activity, ignoring the tap when
 * MiscUtils.isFastClick(v) returns true.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class ZFBBindCodeBackClickListener implements View.OnClickListener
{
    final ZFBBindCodeActivity activity;

    ZFBBindCodeBackClickListener(ZFBBindCodeActivity activity)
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
