/*
 * Posted by ApiRequest.notifySuccess after onFinish has been called directly; it re-checks the
 * listener when it runs and passes the bean to onSuccess.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ResponseBean;

class SuccessDispatchTask implements Runnable {

    final ApiRequest apiRequest;
    final ResponseBean bean;

    SuccessDispatchTask(ApiRequest apiRequest, ResponseBean bean) {
        this.apiRequest = apiRequest;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (this.apiRequest.listener != null) {
            apiRequest.listener.onSuccess(bean);
        }
    }
}
