/*
 * Empties TelNumLoginActivity's phone field on tap and ignores fast repeat taps. PhoneTextWatcher
 * then reacts to the now-empty text.
 */
package com.zendavo.app.login;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

/**
 * 清空手机号
 */

class ClearPhoneClickListener implements View.OnClickListener {

    final TelNumLoginActivity activity;

    ClearPhoneClickListener(TelNumLoginActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v))
            activity.phoneInput.setText("");
    }
}
