/*
 * Receives Weibo authorization for LoginActivity. The returned uid becomes openid and is sent with
 * logintype 1 and access_token to submitLogin. Errors and cancellation are logged and reported as
 * failed logins.
 */
package com.zendavo.app.login;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;

import java.util.HashMap;
import java.util.Map;

/**
 * 新浪授权
 */

class WeiboAuthListener implements UMAuthListener {

    final LoginActivity activity;

    WeiboAuthListener(LoginActivity activity) { this.activity = activity; }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // only the keys are logged, the values contain the access token
        Checks.log(data.keySet().toString());
        Map<String, String> parameters = new HashMap<String, String>();
        // The uid entry is sent as openid, whereas the QQ and WeChat listeners read an openid
        // entry.
        parameters.put("openid", data.get("uid"));
        parameters.put("logintype", String.valueOf(1));
        parameters.put("accesstoken", data.get("access_token"));
        activity.submitLogin(parameters);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Only the throwable text is logged; the user sees a fixed authorization-failed message
        // instead.
        Checks.log(t.toString());
        activity.handleLoginResult(false, "授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Checks.log("授权取消：" + action);
        activity.handleLoginResult(false, "授权取消");
    }
}
