/*
 * Posted by StringRequest.checkStatusCode for status 0; when run, it reports status 0 with a fixed
 * message to the handler.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class FailureStatusTask implements Runnable {
    final StringRequest request;

    FailureStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), 0, "失败 status:0", null);
    }
}
