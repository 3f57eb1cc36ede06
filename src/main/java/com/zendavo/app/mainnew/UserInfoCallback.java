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
        UserBean user = JSON.parseObject(response, UserBean.class);
        if (user != null && !activity.getModel(UserManager.class).isLoggedOut()) {
            user.followcount = user.follow_count;
            user.fanscount = user.fans_count;
            activity.getModel(UserManager.class).setUser(user);
        }
    }

    @Override
    public void onError(ApiException exception, int status, String msg, String response) {
    }
}
