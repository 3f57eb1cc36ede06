/*
 * Builds signed API requests and hands each response to a handler that decides success or failure.
 * Every signed send path adds sid and uid to the caller's map when a user is logged in. It then
 * passes the map through ParamSigner.signParams, copies the signed pairs into RequestParams and
 * sends the request through one shared HttpRequester. sendRequest responses are checked by
 * JsonStatusHandler and sendUserRequest responses by StatusCodeHandler. RawDataHandler and
 * JsonArrayHandler sit on top of sendRequest to unwrap the "data" field. Raw URLs and bitmaps skip
 * signing and go through fetch.
 */
package com.zendavo.app;

import android.graphics.Bitmap;

import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.security.ParamSigner;
import com.zendavo.app.user.account.UserManager;
import com.loopj.android.http.RequestParams;
import com.brarario.android.vl.HttpRequester;
import com.brarario.android.vl.Model;
import com.brarario.android.vl.ShareListener;

import java.util.HashMap;
import java.util.Map;

/**
 * API接口访问适配类
 */
public class ApiClient extends Model {
    /**
     * Every request from this instance goes through this one requester.
     */
    private HttpRequester asyncHttp = new HttpRequester();

    /**
     * The host is chosen from the "cmd" value: loginBySnsApi and loginByMobileApi go to webApiUrl,
     * and every other map goes to secondaryHost. A null map also goes to secondaryHost, where
     * sendCommandRequest rejects it.
     */
    public void sendRequest(Map<String, String> paramsMap, final ShareListener<byte[]> callback) {
        //如果是登陆注册页面直接跳到api接口
        if (paramsMap != null && paramsMap.containsKey("cmd")
                && (paramsMap.get("cmd").equals(ApiConfig.loginBySnsApi) || paramsMap.get("cmd").equals(ApiConfig.loginByMobileApi))) {
            sendCommandRequest(ApiConfig.webApiUrl, paramsMap, callback);
        } else {
            sendCommandRequest(ApiConfig.secondaryHost, paramsMap, callback);
        }
    }


    public void sendCommandRequest(String api, Map<String, String> paramsMap, final ShareListener<byte[]> callback) {
        // A null map fails at once with VLAsyncResFailed, and nothing is sent.
        if (paramsMap == null) {
            if (callback != null) {
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "参数为空");
            }
            return;
        }
        // sid and uid are written into the caller's own map before signing, so the signature
        // covers them and the caller sees them afterwards.
        if (getModel(UserManager.class).isLoggedOut()==false){
            paramsMap.put("sid",getModel(UserManager.class).getUser().sid);
            paramsMap.put("uid",getModel(UserManager.class).getUser().uid);
        }
        Map<String, String> signed = ParamSigner.signParams(paramsMap);
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : signed.entrySet())
            params.put(entry.getKey(), entry.getValue());

        // The handler keeps the unsigned map only to log it beside the response.
        asyncHttp.request(api, params, new JsonStatusHandler(this, null, 0, paramsMap, callback));


    }


    /**
     * Same pipeline as sendCommandRequest, but always sent to apiServerUrl and judged by
     * StatusCodeHandler.
     */
    public void sendUserRequest(Map<String, String> paramsMap, final ShareListener<byte[]> callback) {
        if (paramsMap == null) {
            if (callback != null) {
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "参数为空");
            }
            return;
        }
        if (getModel(UserManager.class).isLoggedOut()==false){
            paramsMap.put("sid",getModel(UserManager.class).getUser().sid);
            paramsMap.put("uid",getModel(UserManager.class).getUser().uid);
        }
        Map<String, String> signed = ParamSigner.signParams(paramsMap);
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : signed.entrySet())
            params.put(entry.getKey(), entry.getValue());

        asyncHttp.request(ApiConfig.apiServerUrl, params, new StatusCodeHandler(this, null, 0, paramsMap, callback));

    }

    /**
     * The status check runs first, and then only the text of the "data" field reaches the caller.
     */
    public void sendDataRequest(Map<String, String> paramsMap, final ShareListener<byte[]> callback) {
        sendRequest(paramsMap, new RawDataHandler(this, null, 0, callback));
    }

    /**
     * Like sendDataRequest, but "data" must be a JSON array, and the caller gets that array
     * serialized as bytes.
     */
    public void sendJsonArrayRequest(Map<String, String> paramsMap, final ShareListener<byte[]> callback) {
        sendRequest(paramsMap, new JsonArrayHandler(this, null, 0, callback));
    }

    public void sendNamedRequest(String api, Map<String, String> paramsMap, final ShareListener<byte[]> callback) {
        if (paramsMap == null) {
            // Unlike the other send methods, a null map becomes an empty one, so the request still
            // goes out signed.
            paramsMap = new HashMap<String, String>();
        }
        if (getModel(UserManager.class).isLoggedOut()==false){
            paramsMap.put("sid",getModel(UserManager.class).getUser().sid);
            paramsMap.put("uid",getModel(UserManager.class).getUser().uid);
        }

        RequestParams params = new RequestParams();
        Map<String, String> signed = ParamSigner.signParams(paramsMap);
        for (Map.Entry<String, String> entry : signed.entrySet())
            params.put(entry.getKey(), entry.getValue());
        // The caller's callback gets the response directly, with no status check.
        asyncHttp.request(api, params, callback);


    }


    public void requestRaw(String url, final ShareListener<byte[]> callback) {
        // Fetches the URL without signing and without session fields.
        asyncHttp.fetch(url, false, false, false, callback);
    }


    public void loadBitmap(String url, final ShareListener<Bitmap> callback) {
        // BitmapHandler decodes the downloaded bytes before the caller is notified.
        asyncHttp.fetch(url, false, false, false, new BitmapHandler(this, null, 2, callback));
    }
}
