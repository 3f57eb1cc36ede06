/*
 * Receives WeChat authorization for LoginActivity. A non-empty result map becomes login parameters
 * for submitLogin: openid, logintype 2 and access_token. Errors and cancellation are reported as
 * failed logins.
 */
package com.zendavo.app.login;

import com.zendavo.app.Utils.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信授权
 */

class WechatAuthListener implements UMAuthListener {

    final LoginActivity activity;

    WechatAuthListener(LoginActivity activity) { this.activity = activity; }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // A null or empty map is ignored: no login is submitted and no result is reported.
        if (data != null && data.size() > 0) {
            // An errcode key makes the activity clear its app data; the parameters below are then
            // built from the same map.
            if (data.containsKey("errcode")) {
                activity.clearAppData(activity);
            }
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("openid", data.get("openid"));
            parameters.put("logintype", "2");
            parameters.put("accesstoken", data.get("access_token"));
            activity.submitLogin(parameters);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Logger.logError("LoginAuth", "weixin onError");
        activity.handleLoginResult(false, t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Logger.logError("LoginAuth", "weixin onCancel");
        (activity).handleLoginResult(false, "授权取消");
    }
}
