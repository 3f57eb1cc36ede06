/*
 * Posted by StringRequest.checkStatusCode for status 9; when run, it reports status 9 with a fixed
 * message to the handler.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class ExpiredStatusTask implements Runnable {
    final StringRequest request;

    ExpiredStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), 9, "失效过期 status:9", null);
    }
}
