/*
 * Posted by StringRequest.checkStatusCode for status 3; when run, it reports status 3 with a fixed
 * message and no body to the handler.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class DataNotFoundStatusTask implements Runnable {
    final StringRequest request;

    DataNotFoundStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), 3, "数据不存在 status:3", null);
    }
}
