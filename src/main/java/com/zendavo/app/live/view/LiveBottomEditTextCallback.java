/*
 * Response handler for a line sent from the bottom input. Both outcomes only write a log line, and
 * nothing in the view is updated.
 */
package com.zendavo.app.live.view;

import com.brarario.android.vl.Checks;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

/**
 * Logs the result of a line sent from the bottom input.
 */
class LiveBottomEditTextCallback extends BaseResponseHandler {
    final LiveBottomEditText view;

    LiveBottomEditTextCallback(LiveBottomEditText view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String response) {
        Checks.log("发送成功 " + response);
    }

    @Override
    public void onError(ApiException exception, int errorCode, String message, String response) {
        // The error line carries the error code, the message and the raw response body, in that
        // order.
        Checks.log("HttpError:" + errorCode + "   msg:" + message + "  response:" + response);
    }
}
