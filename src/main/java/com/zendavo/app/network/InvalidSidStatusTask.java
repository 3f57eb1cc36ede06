/*
 * Posted by StringRequest.checkStatusCode for status 6; when run, it reports status 6 with a fixed
 * message and no body to the handler.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class InvalidSidStatusTask implements Runnable {
    final StringRequest request;

    InvalidSidStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), 6, "sid无效 status:6", null);
    }
}
