/*
 * Reports a successful ad load for the handler's channel tag to the loader's listener, and does
 * nothing when no listener is set.
 */
package com.zendavo.app.main.dynamic.hot;

class NotifyLoadedTask implements Runnable {
    final AdResponseHandler responseHandler;

    NotifyLoadedTask(AdResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        if (responseHandler.loader.loadListener != null) {
            responseHandler.loader.loadListener.onEvent(responseHandler.channelTag, true, null);
        }
    }
}
