/*
 * Callback contract for ApiRequest: success, error with status and message, and finish.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

/**
 * 接口返回结果监听
 */
public interface ResponseListener<T> {
    void onSuccess(T data);

    void onError(ApiException exception, int status, String msg, T bean);

    void onFinish(T bean);
}
