/*
 * Reports the outcome of the ConfirmReceiptProduct request from UserApi.confirmReceipt without
 * reading the reply body.
 */
package com.tortezo.datouduobao.main.response;

import com.tortezo.datouduobao.core.AsyncRequest;

/**
 * 返回成功即可
 */
class ReceiptConfirmHandler extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    ReceiptConfirmHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback) {
        super(tag, cacheType);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (callback != null) {
                // Uses the no-argument complete() because the reply body is never read here.
                callback.complete();
            }
        } else {
            if (callback != null) {
                // A failure forwards the request's own status and message.
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
