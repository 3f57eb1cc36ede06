/*
 * Handles the fast-login reply. On success it stores the returned token and sign in the user
 * session, each one only when it is non-empty. On error code 106 it logs the current user out.
 */
package com.zendavo.app.module.fastlogin;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.network.ApiException;

final class FastLoginCallback extends SimpleResponseListener<FastLoginResponse> {

    @Override
    public void onSuccess(FastLoginResponse response) {
        // The log records only whether token and sign are present, not their values.
        Logger.logError("ytz", "FastLogin--onResponse hasToken=" + !TextUtils.isEmpty(response.token) + " hasSign=" + !TextUtils.isEmpty(response.sign));
        if (!TextUtils.isEmpty(response.token))
            UserSession.saveToken(response.token);
        if (!TextUtils.isEmpty(response.sign))
            UserSession.saveSign(response.sign);
    }

    @Override
    public void onError(ApiException exception, int errno, String msg, FastLoginResponse response) {
        Logger.logError("ytz", "FastLogin--onFailure errno=" + errno + " msg=" + msg);
        if (errno == 106) {
            // 错误码106时注销当前用户
            UserManager manager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
            if (manager != null) {
                manager.logout();
            }
        }
    }
}
