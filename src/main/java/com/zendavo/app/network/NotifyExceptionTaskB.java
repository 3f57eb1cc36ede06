/*
 * Posted by StringRequest.checkLoginStatus for every status other than 1, 10 and 12; it reports
 * request.status with a fixed message.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class NotifyExceptionTaskB implements Runnable {
    final StringRequest request;

    NotifyExceptionTaskB(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), request.status, "异常", null);
    }
}
