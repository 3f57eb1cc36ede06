/*
 * Finishes the dynamic activity when clicked, unless MiscUtils.isFastClick reports a fast click.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class DynamicBackListener implements View.OnClickListener {

    private final DynamicActivity activity;

    DynamicBackListener(DynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        activity.finish();
    }
}
