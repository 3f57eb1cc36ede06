/*
 * Turns a WeChat token response into a LoginActivity login: the JSON body's openid and
 * access_token go to submitLogin with logintype 2. Parse failures and request errors both report
 * the same failed-login message. Nothing happens once the activity is destroyed.
 */
package com.zendavo.app.login;

import android.text.TextUtils;

import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.request.StringCallback;
import com.brarario.android.vl.Checks;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取Token
 */

class WechatTokenCallback extends StringCallback {

    final LoginActivity activity;

    WechatTokenCallback(LoginActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(String response) {
        handleWechatToken(response);
    }

    public void handleWechatToken(final String response) {
        if (!activity.destroyed) {
            try {
                // An empty response submits nothing and reports nothing.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject json = new JSONObject(response);
                    Map<String, String> parameters = new HashMap<String, String>();
                    // JSONObject.getString throws for a missing key, and the catch below turns
                    // that into a failed login.
                    parameters.put("openid", json.getString("openid"));
                    parameters.put("logintype", "2");
                    parameters.put("accesstoken", json.getString("access_token"));
                    activity.submitLogin(parameters);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                activity.handleLoginResult(false, "登录失败，请重试");
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        if (!activity.destroyed) {
            Checks.log("getWechatAccesstoken failure :" + e.toString());
            activity.handleLoginResult(false, "登录失败，请重试");
        }
    }
}
