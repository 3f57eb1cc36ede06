/*
 * Receives the QQ authorization result for LoginActivity. On completion it builds login parameters
 * from the returned openid and access_token with logintype 3 and passes them to submitLogin.
 * Errors and cancellation are reported as failed logins.
 */
package com.zendavo.app.login;

import com.zendavo.app.Utils.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ登陆
 */

class QqAuthListener implements UMAuthListener {

    final LoginActivity activity;

    QqAuthListener(LoginActivity activity) { this.activity = activity; }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        Logger.logError("LoginAuth", "QQ onComplete");
        Map<String, String> parameters = new HashMap<String, String>();
        // A missing key puts null into the map, since HashMap accepts null values.
        parameters.put("openid", data.get("openid"));
        parameters.put("logintype", String.valueOf(3));
        parameters.put("accesstoken", data.get("access_token"));
        activity.submitLogin(parameters);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Logger.logError("LoginAuth", "QQ onError");
        // The throwable's message may be null and is passed on unchanged.
        activity.handleLoginResult(false, t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        activity.handleLoginResult(false, "授权取消");
        Logger.logError("LoginAuth", "QQ onCancel");
    }
}
