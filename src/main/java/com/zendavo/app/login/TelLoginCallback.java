/*
 * Handles the server reply to TelNumLoginActivity's phone login; both paths first re-enable the
 * login button and dismiss a showing dialog. On success the JSON becomes a UserBean stored in
 * UserManager, a non-empty token and sign go to UserSession, and the ReYun statistics run. An
 * existing user is then saved and the activity finishes with RESULT_LOGIN_OK. A new user is sent
 * to NewUserEditActivity, and onActivityResult handles what it returns. On error the base
 * handler's description, if any, is shown as a toast.
 */
package com.zendavo.app.login;

import android.content.Intent;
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
 * 手机号登陆获取服务器数据
 */

class TelLoginCallback extends BaseResponseHandler {

    final TelNumLoginActivity activity;

    TelLoginCallback(TelNumLoginActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(String response) {
        if (!activity.destroyed) {
            activity.loginButton.setEnabled(true);
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
            UserBean data = JSON.parseObject(response, UserBean.class);
            // The bean goes to UserManager here without the count-field copying. saveUserInfo does
            // that copy for existing users, and onActivityResult reads this stored user back for
            // new ones.
            FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(data);
            if (!TextUtils.isEmpty(data.token)) {
                UserSession.saveToken(data.token);
            }
            if (!TextUtils.isEmpty(data.sign)) {
                UserSession.saveSign(data.sign);
            }

            //统计
            try {
                if (data.isnewuser == 1) {
                    ReYunTrack.a(data.uid);
                    ReYunGame.a(data.uid, null, ReYunGame.c_2.UNKNOWN, null, null, null);
                }
                ReYunTrack.b(data.uid);
                ReYunGame.a(data.uid, 0, null, null, ReYunGame.c_2.UNKNOWN, null);
            } catch (Exception e) {
                e.printStackTrace();
                Checks.log(e.toString());
            }

            // isnewuser 0 finishes the login here; any other value, such as 1, goes through the
            // profile step first.
            if (data.isnewuser == 0) { //老用户
                activity.saveUserInfo(data);
                Intent intent = new Intent();
                intent.putExtra("login_result", 1);
                // login_result 1 with RESULT_LOGIN_OK is the pair this activity returns on
                // success, the same pair onActivityResult sets.
                activity.setResult(TelNumLoginActivity.RESULT_LOGIN_OK, intent);
                activity.finish();
            } else { //新用户
                Intent intent = new Intent(activity, NewUserEditActivity.class);
                activity.startActivityForResult(intent, TelNumLoginActivity.REQUEST_NEW_USER);
            }
        }
    }

    @Override
    public void onError(ApiException e, int errorCode, String msg, String from) {
        if (!activity.destroyed) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
            activity.loginButton.setEnabled(true);
            Checks.log(msg);
            // getDescription comes from BaseResponseHandler; a null description shows no toast.
            String desc = getDescription();
            if (desc != null) {
                activity.showToast(desc);
            }
        }
    }
}
