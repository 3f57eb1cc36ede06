/*
 * Handles the reply to sending a chat message from the looker activity. Success and failure are
 * both only logged, so a failed send gives no on-screen feedback and nothing is retried.
 */
package com.zendavo.app.live;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

/**
 * 发送消息回调
 */
class SendMessageCallback extends BaseResponseHandler {
    final LiveLookerActivity activity;

    SendMessageCallback(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Checks.log("发送成功 " + response);
    }

    @Override
    public void onError(ApiException exception, int errorCode, String message, String response) {
        // exception is dereferenced here, so onError relies on a non-null ApiException.
        Checks.log("HttpError:" + exception.getErrorType() + " errno:" + errorCode + "   msg:" + message + "  response:" + response);
    }
}
