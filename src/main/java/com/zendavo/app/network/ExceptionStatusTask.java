/*
 * Posted by StringRequest.checkStatusCode for status -1; when run, it reports status -1 with a
 * fixed message to the handler.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class ExceptionStatusTask implements Runnable {
    final StringRequest request;

    ExceptionStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), -1, "异常 status:-1", null);
    }
}
