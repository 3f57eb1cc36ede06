/*
 * Posted by StringRequest.checkStatusCode for status 4; when run, it reports status 4 with a fixed
 * message and no body to the handler.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class DataExistsStatusTask implements Runnable {
    final StringRequest request;

    DataExistsStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), 4, "数据已存在 status:4", null);
    }
}
