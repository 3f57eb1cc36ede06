/*
 * Posted by StringRequest.handleResponse when no data could be extracted and status is -1. It
 * checks the handler for null and swallows any Throwable thrown by onError.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class ParseDataErrorTask implements Runnable {
    final StringRequest request;

    ParseDataErrorTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            if (request.handler != null) {
                request.handler.onError(new ApiException("", 2), request.status, "解析data错误", null);
            }
        } catch (Throwable e) {
        }
    }
}
