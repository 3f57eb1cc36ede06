/*
 * Posted by ApiRequest.postError. It gives the connection exception to onError with status
 * STATUS_NOT_FOUND (-404), an empty message and no bean, unless the listener is null by then.
 */
package com.zendavo.app.network;

import com.zendavo.basemodule.network.ApiException;

class NetworkErrorTask implements Runnable {

    final ApiRequest apiRequest;
    final ApiException error;

    NetworkErrorTask(ApiRequest apiRequest, ApiException error) {
        this.apiRequest = apiRequest;
        this.error = error;
    }

    @Override
    public void run() {
        if (this.apiRequest.listener != null) {
            this.apiRequest.listener.onError(error, ApiRequest.STATUS_NOT_FOUND, "", null);
        }
    }
}
