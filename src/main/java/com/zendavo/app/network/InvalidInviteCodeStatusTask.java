/*
 * Posted by StringRequest.checkStatusCode for status 8; when run, it reports status 8 with a fixed
 * message and no body to the handler.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class InvalidInviteCodeStatusTask implements Runnable {
    final StringRequest request;

    InvalidInviteCodeStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), 8, "邀请码失败 status:8", null);
    }
}
