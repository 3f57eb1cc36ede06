/*
 * Starts a phone login on tap. It disables the login button and shows the loading dialog before
 * submitLogin sends the request; TelLoginCallback later re-enables the button and dismisses the
 * dialog.
 */
package com.zendavo.app.login;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

/**
 * 登录
 */

class LoginClickListener implements View.OnClickListener {

    final TelNumLoginActivity activity;

    LoginClickListener(TelNumLoginActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            activity.loginButton.setEnabled(false);
            activity.loadingDialog.show();
            activity.submitLogin();
        }
    }
}
