/*
 * Opens NewUserEditActivity's photo chooser on tap, ignoring taps that MiscUtils reports as too
 * fast.
 */
package com.zendavo.app.login;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class SubmitClickListener implements View.OnClickListener {

    final NewUserEditActivity activity;

    SubmitClickListener(NewUserEditActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v))
            activity.openPhotoChooser();
    }
}
