/*
 * Posted by StringRequest.checkStatusCode for status -2; when run, it reports status -2 with a
 * fixed message and no body to the handler.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class InvalidTypeStatusTask implements Runnable {
    final StringRequest request;

    InvalidTypeStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), -2, "接口返回类型错误 status:-2", null);
    }
}
