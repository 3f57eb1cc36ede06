/*
 * Handles the server reply to a login started by LoginActivity. On success it parses the JSON into
 * a UserBean, stores it in UserManager and saves a non-empty token and sign to UserSession. It
 * then calls saveUserInfo, runs the ReYun statistics calls and reports success with a message
 * chosen by loginType. On error it logs the message and reports failure with the error code and
 * text. Neither path does anything once the activity is destroyed.
 */
package com.zendavo.app.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.basemodule.network.ApiException;
import com.reyun.sdk.ReYunGame;
import com.reyun.sdk.ReYunTrack;
import com.brarario.android.vl.Checks;

/**
 * 登录获取服务器数据
 */

class LoginCallback extends BaseResponseHandler {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(String response) {
        if (!activity.destroyed) {
            UserBean data = JSON.parseObject(response, UserBean.class);
            // Copies follow_count, fans_count and live_count into the fields without underscores
            // before the bean is handed to UserManager.
            data.followcount = data.follow_count;
            data.fanscount = data.fans_count;
            data.livecount = data.live_count;
            FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(data);
            if (!TextUtils.isEmpty(data.token)) {
                UserSession.saveToken(data.token);
            }
            if (!TextUtils.isEmpty(data.sign)) {
                UserSession.saveSign(data.sign);
            }

            activity.saveUserInfo(data);
            //统计
            try {
                // Any exception from the statistics calls is caught and printed, so
                // handleLoginResult below still runs.
                if (data.isnewuser == 1) {
                    ReYunTrack.a(data.uid);
                    ReYunGame.a(data.uid, null, ReYunGame.c_2.UNKNOWN, null, null, null);
                }
                ReYunTrack.b(data.uid);
                ReYunGame.a(data.uid, 0, null, null, ReYunGame.c_2.UNKNOWN, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A loginType of 1 or 2 selects the welcome text; any other value, such as 3, selects
            // the plain success text.
            activity.handleLoginResult(true, (activity.loginType == 1 || activity.loginType == 2) ?
                    "欢迎来到要播!"
                    : "登录成功");
        }
    }

    @Override
    public void onError(ApiException e, int errorCode, String msg, String from) {
        if (!activity.destroyed) {
            String message = "登录失败，请重试";
            Checks.log("loginerror:" + msg);
            try {
                message = "登录失败，请重试" + " errno" + errorCode + " msg:" + msg;
            } catch (Throwable ignore) {
            }
            activity.handleLoginResult(false, message);
        }
    }
}
