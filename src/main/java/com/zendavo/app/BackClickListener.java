/*
 * Finishes the held activity when clicked, skipping any click that MiscUtils.isFastClick flags as
 * too fast.
 */
package com.zendavo.app;

import android.app.Activity;
import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

final class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            activity.finish();
        }
    }
}
