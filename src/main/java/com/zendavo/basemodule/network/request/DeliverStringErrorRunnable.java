/*
 * Posted task that calls onError on a StringRequest's StringCallback with the given ApiException.
 * StringRequest creates it only when that listener is set.
 */
package com.zendavo.basemodule.network.request;

import com.zendavo.basemodule.network.ApiException;

class DeliverStringErrorRunnable implements Runnable {
    final StringRequest request;
    final ApiException error;

    DeliverStringErrorRunnable(final StringRequest request, final ApiException error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        request.listener.onError(error);
    }
}
