/*
 * Posted task that hands an already parsed result to the request's callback.
 */
package com.zendavo.basemodule.network.request;

/**
 * Task that delivers the parsed result to the callback's onSuccess.
 */
class DeliverResultRunnable implements Runnable {
    final RequestParams request;
    final Object result;

    DeliverResultRunnable(final RequestParams request, final Object result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        // Requires a non-null callback; RequestParams posts this only after it has checked for
        // one.
        request.callback.onSuccess(result);
    }
}
