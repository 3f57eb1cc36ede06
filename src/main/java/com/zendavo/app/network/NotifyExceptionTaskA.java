/*
 * Posted by StringRequest.checkLoginStatus for status 10 and 12; it reports request.status, read
 * when it runs, with a fixed message.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class NotifyExceptionTaskA implements Runnable {
    final StringRequest request;

    NotifyExceptionTaskA(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), request.status, "异常", null);
    }
}
