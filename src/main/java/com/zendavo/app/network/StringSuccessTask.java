/*
 * Posted by StringRequest.handleResponse for status 1 with null data; it passes that null result
 * to onSuccess.
 */
package com.zendavo.app.network;

class StringSuccessTask implements Runnable {
    final StringRequest request;
    final String result;

    StringSuccessTask(StringRequest request, String result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        request.handler.onSuccess(this.result);
    }
}
