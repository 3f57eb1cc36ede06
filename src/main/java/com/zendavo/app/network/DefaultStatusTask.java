/*
 * Posted by checkStatusCode for unlisted statuses and passes request.status as it stands, e.g. 5
 * arrives as 5 with message default status:5.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class DefaultStatusTask implements Runnable {
    final StringRequest request;

    DefaultStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), request.status, "default status:" + request.status, null);
    }
}
