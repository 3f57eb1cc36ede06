/*
 * Runnable that reports a failure to the owning StringRequest's handler through onError, with the
 * stored exception, code -404, an empty message and null.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class NotFoundDispatchTask implements Runnable {
    final StringRequest owner;
    final ApiException request;

    NotFoundDispatchTask(StringRequest stringRequest, ApiException apiException) {
        this.owner = stringRequest;
        this.request = apiException;
    }

    @Override
    public void run() {
        this.owner.handler.onError(this.request, -404, "", null);
    }
}
