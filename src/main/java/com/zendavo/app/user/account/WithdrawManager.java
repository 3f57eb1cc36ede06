/*
 * Adds withdrawal actions to the wallet service: fetching and caching the user's pay info,
 * submitting a withdrawal, and checking, verifying, recovering and setting a withdrawal password.
 * payInfo is filled by PayInfoRefreshHandler after requestPayInfo succeeds, or directly through
 * setPayInfo, and is read back by getCachedPayInfo. The withdrawal and password calls use
 * apiClient.sendCommandRequest against ApiConfig.apiServerUrl instead of sendRequest.
 */
package com.zendavo.app.user.account;

import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.user.bean.ProfitResultBean;
import com.zendavo.app.user.bean.UserPayInfo;
import com.zendavo.basemodule.bitmap.DigestUtils;
import com.brarario.android.vl.ShareListener;

import java.util.HashMap;
import java.util.Map;

public class WithdrawManager extends WalletService {

    /**
     * The last pay info received. It is null until a refresh completes or setPayInfo is called.
     */
    UserPayInfo payInfo;

    public void requestPayInfo(ShareListener cb) {
        UserManager userManager = getModel(UserManager.class);
        // Without a logged-in user no request is sent, and a non-null cb gets the failure at once.
        if (userManager.getUser() == null) {
            if (cb != null)
                cb.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "用户未登录");
        } else {
            // getPayInfo's UserPayInfoHandler hands the decoded data to PayInfoRefreshHandler,
            // which updates payInfo and only then calls cb.
            this.getPayInfo(new PayInfoRefreshHandler(WithdrawManager.this, null, 2, cb));
        }
    }

    public void setPayInfo(UserPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Never waits. With nothing cached it starts a refresh with no listener and returns null at
     * once; a later call sees the value once that refresh has finished.
     */
    public UserPayInfo getCachedPayInfo() {
        if (payInfo == null)
            this.requestPayInfo(null);
        return payInfo;
    }

    //用户提现
    public void withdraw(String realName, String withdrawalAccount, int amount,
                         ShareListener cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", ApiConfig.withdrawalsApi);
        param.put("realname", realName);
        param.put("withdrawalsaccount", withdrawalAccount);
        param.put("amount", amount + "");
        // sid and uid are read from the current user, so a user must be logged in before calling
        // this.
        param.put("sid", this.getModel(UserManager.class).getUser().sid);
        param.put("uid", this.getModel(UserManager.class).getUser().uid);
        apiClient.sendCommandRequest(ApiConfig.apiServerUrl, param,
                new WithdrawSendCodeHandler(this, null, 2, cb));
    }


    /**
     * Sends the prepared map unchanged. The three password queries below set only "cmd" and their
     * own fields, then delegate here.
     */
    public void fetchUserInfo(Map<String, String> param,
                              ShareListener<ProfitResultBean.BaseResult> cb) {
        apiClient.sendCommandRequest(
                ApiConfig.apiServerUrl, param, new ProfitCallback(this, null, 2, cb));
    }

    public void checkWithdrawPwdExists(ShareListener<ProfitResultBean.BaseResult> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", "o_IsWithdrawalsPwdExist");
        fetchUserInfo(param, cb);
    }

    public void verifyWithdrawPwd(String wPwd, ShareListener<ProfitResultBean.BaseResult> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", "o_VerifyWithdrawalsPwd");
        // The map carries DigestUtils.md5 of the password, not the raw text; setWithdrawPwd sends
        // the same form.
        param.put("wpwd", DigestUtils.md5(wPwd));
        fetchUserInfo(param, cb);
    }

    public void findBackWithdrawPwd(String idCard, ShareListener<ProfitResultBean.BaseResult> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", "o_FindBackWithdrawalsPwd");
        param.put("idcard", idCard);
        fetchUserInfo(param, cb);
    }

    public void setWithdrawPwd(String wPwd, ShareListener cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", "o_SetWithdrawalsPwd");
        param.put("wpwd",
                DigestUtils.md5(wPwd));
        apiClient.sendCommandRequest(
                ApiConfig.apiServerUrl, param, new StatusCallback(this, null, 2, cb));
    }
}
