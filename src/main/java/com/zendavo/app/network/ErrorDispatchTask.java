/*
 * Carries one error outcome from ApiRequest.notifyResult to the listener's onError. The listener
 * is read from the request only when the task runs, so a listener cleared before then receives
 * nothing.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;

class ErrorDispatchTask implements Runnable {

    final ApiRequest apiRequest;
    final ApiException error;
    final int code;
    final String msg;
    final ResponseBean bean;

    ErrorDispatchTask(ApiRequest apiRequest, ApiException error, int code, String msg,
                      ResponseBean bean) {
        this.apiRequest = apiRequest;
        this.error = error;
        this.code = code;
        this.msg = msg;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (this.apiRequest.listener != null) {
            this.apiRequest.listener.onError(error, code, msg, bean);
        }
    }
}
