/*
 * Receives the user token fetched for a phone login and puts it into the UserBean. When the fetch
 * succeeded with a non-empty token, it has TelNumLoginActivity save the user again.
 */
package com.zendavo.app.login;

import android.text.TextUtils;

import com.zendavo.app.user.bean.UserBean;
import com.brarario.android.vl.ShareListener;

/**
 * Saves the phone login again once its user token has come.
 */
class LoginResponseHandler extends ShareListener<String> {

    final TelNumLoginActivity activity;
    final UserBean bean;

    LoginResponseHandler(TelNumLoginActivity activity, Object tag, int mode, UserBean bean) {
        super(tag, mode);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    protected void onResult(boolean success) {
        // The token is written even on failure; only the save depends on the result.
        bean.usertoken = getData();
        if (success && !TextUtils.isEmpty(bean.usertoken)) {
            activity.saveUserInfo(bean);
        }
    }
}
