/*
 * Fetches the user's payment info and stores it in the activity's WithdrawManager model. Screens
 * that read the model see it after this response.
 */
package com.zendavo.app.mainnew;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.bean.UserPayInfo;
import com.zendavo.basemodule.network.ApiException;

/**
 * Keeps the user's pay info (withdraw minimum, real name) for the wallet screens.
 */
class PayInfoCallback extends BaseResponseHandler {

    final MainActivity activity;

    PayInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The whole body becomes one UserPayInfo and replaces whatever the model held before.
        activity.getModel(WithdrawManager.class).setPayInfo(JSON.parseObject(response, UserPayInfo.class));
    }

    /**
     * On error, the model keeps its previous pay info, which may be none.
     */
    @Override
    public void onError(ApiException exception, int status, String msg, String response) {
    }
}
