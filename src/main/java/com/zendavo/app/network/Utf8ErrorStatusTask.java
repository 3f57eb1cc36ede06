/*
 * Posted by StringRequest.checkStatusCode for status 10; when run, it reports status 10 with a
 * fixed message to the handler.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class Utf8ErrorStatusTask implements Runnable {
    final StringRequest request;

    Utf8ErrorStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), 10, "utf-8 status:10", null);
    }
}
