/*
 * Fetches the signed-in user's profile and stores it in the activity's UserManager model.
 */
package com.zendavo.app.mainnew;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.basemodule.network.ApiException;

/**
 * Keeps the signed-in user's latest profile.
 */
class UserInfoCallback extends BaseResponseHandler {

    final MainActivity activity;

    UserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The body is parsed as a single UserBean, which replaces the stored user.
        activity.getModel(UserManager.class).setUser(JSON.parseObject(response, UserBean.class));
    }

    /**
     * On failure, the model keeps the last known user.
     */
    @Override
    public void onError(ApiException exception, int status, String msg, String response) {
    }
}
