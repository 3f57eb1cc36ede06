/*
 * Runnable posted by BaseRequest.postError that, when run, passes the stored ApiException to the
 * request callback's onError, and does nothing if the callback is null.
 */
package com.zendavo.basemodule.network;

/**
 * 请求错误回调任务
 *
 */
class DeliverResponseTask implements Runnable {
    final BaseRequest request;
    final ApiException result;

    DeliverResponseTask(BaseRequest request, ApiException result) {
        super();
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        if (request.callback != null) {
            request.callback.onError(result);
        }
    }
}
