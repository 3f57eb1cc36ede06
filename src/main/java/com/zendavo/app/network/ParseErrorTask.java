/*
 * Posted by ApiRequest.readBody when reading the body throws. It wraps that Throwable in an
 * ApiException and reports status 2, unless the listener is null when it runs.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class ParseErrorTask implements Runnable {

    final ApiRequest apiRequest;
    final Throwable error;

    ParseErrorTask(ApiRequest apiRequest, Throwable error) {
        this.apiRequest = apiRequest;
        this.error = error;
    }

    @Override
    public void run() {
        if (this.apiRequest.listener != null) {
            this.apiRequest.listener
                    .onError(new ApiException(error), 2, "解析失败", null);
        }
    }
}
