/*
 * Receives WeChat SDK callbacks for this app. onCreate builds the IWXAPI from the configured app
 * id and hands it the launching intent, and the SDK then calls back onReq or onResp on this
 * activity. Share results go to the WXCallbackActivity superclass. Login responses become an
 * ApiResponse posted on the shared EventBusManager; a success carries an access-token URL built
 * from the auth code. Every response that reaches the errCode switch closes the activity.
 */
package com.zendavo.app.wxapi;

import android.os.Bundle;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.login.bean.ApiResponse;
import com.zendavo.basemodule.EventBusManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    // time of the first handled response, used to drop duplicate callbacks
    long lastRespTime = 0;

    private IWXAPI wxApi;
    private ShareManager shareService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_entry_activity);
        // Assigned before handleIntent so the share listener lookup has a service to use by the
        // time a response is dispatched.
        shareService = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, ApiConfig.wechatAppId, true);
        // handleIntent parses the intent WeChat launched this activity with and dispatches it to
        // onReq or onResp below.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        Logger.logError("ytz", "开始请求");
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // WeChat may deliver a response twice; repeats within 2 seconds are ignored
        if (lastRespTime == 0) {
            // The first response only records its time and is then handled normally.
            lastRespTime = System.currentTimeMillis();
        } else {
            // A response within 2000 ms of the stored time is dropped and moves the stored time
            // forward, so a burst of repeats keeps being suppressed: stored 10000, a repeat at
            // 11500 is dropped and stores 11500, and another at 13000 is dropped too. A response
            // more than 2000 ms later is handled, but the stored time is left unchanged.
            if (System.currentTimeMillis() - lastRespTime <= 2000) {
                lastRespTime = System.currentTimeMillis();
                Logger.logError("ytz", "dup invoke WeixinEntry");
                return;
            }
        }

        // Share results are passed to the superclass and return here, before the errCode switch.
        if (baseResp instanceof SendMessageToWX.Resp) {
            super.onResp(baseResp);
            return;
        }

        // In the WeChat SDK, 0 is success, -2 is user cancel and -4 is denied authorisation; any
        // other code takes the default branch.
        switch (baseResp.errCode) {
            case 0:
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    Logger.logError("ytz", "auth code received");
                    // A success event has the flag true, the token URL built from the auth code as
                    // payload and an empty message, so a subscriber can request the access token
                    // itself.
                    ApiResponse apiResponse = new ApiResponse(32838, true, buildAccessTokenUrl(authResp.code), "");
                    EventBusManager.getInstance().post(apiResponse);
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    if (shareService.getShareListener() != null) {
                        shareService.getShareListener().onResult(SHARE_MEDIA.WEIXIN);
                    }
                }
                finish();
                break;
            case -2: {
                finish();
                // A cancel posts the failed event whatever the response type, while the -4 and
                // default branches post it only for SendAuth.Resp.
                ApiResponse apiResponse = new ApiResponse(32838, false, "", "授权取消");
                EventBusManager.getInstance().post(apiResponse);
                if (baseResp instanceof SendMessageToWX.Resp) {
                    if (shareService.getShareListener() != null) {
                        shareService.getShareListener().onCancel(SHARE_MEDIA.WEIXIN);
                    }
                }
                break;
            }
            case -4:
                finish();
                if (baseResp instanceof SendAuth.Resp) {
                    ApiResponse apiResponse = new ApiResponse(32838, false, "", "登录失败，未授权成功");
                    EventBusManager.getInstance().post(apiResponse);
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    if (shareService.getShareListener() != null) {
                        shareService.getShareListener().onCancel(SHARE_MEDIA.WEIXIN);
                    }
                }
                break;
            // Any other error code is treated the same way as -4.
            default:
                finish();
                if (baseResp instanceof SendAuth.Resp) {
                    ApiResponse apiResponse = new ApiResponse(32838, false, "", "登录失败，未授权成功");
                    EventBusManager.getInstance().post(apiResponse);
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    if (shareService.getShareListener() != null) {
                        shareService.getShareListener().onCancel(SHARE_MEDIA.WEIXIN);
                    }
                }
                break;

        }
    }


    /**
     * Builds the WeChat OAuth 2.0 access token request URL for the given code.
     */
    private String buildAccessTokenUrl(String code) {
        // The app id, app credential and code are concatenated into the query string without
        // URL-encoding, so the code is sent exactly as WeChat returned it.
        return new StringBuffer()
                .append("https://api.weixin.qq.com/sns/oauth2/access_token?appid=")
                .append(ApiConfig.wechatAppId)
                .append("&secret=")
                .append(ApiConfig.wechatAppSecret)
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code")
                .toString();
    }
}
