/*
 * Callback contract that StringRequest drives through BaseResponseHandler, passing the data
 * field's JSON text or null.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

/**
 * 接口返回状监听
 */
public interface StringResponseListener {

    void onSuccess(String response);
    void onError(ApiException exception, int status, String msg, String response);
    void onFinish(String response);
}
