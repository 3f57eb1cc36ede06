/*
 * Handles the server reply after the looker leaves a room. Success and failure are both only
 * logged through Checks.log, so a failed exit changes nothing on screen.
 */
package com.zendavo.app.live;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

/**
 * 推出房间回调
 */
class ExitRoomCallback extends BaseResponseHandler {
    final LiveLookerActivity activity;

    ExitRoomCallback(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Checks.log("推出房间成功:" + response);
    }

    @Override
    public void onError(ApiException exception, int errorCode, String message, String response) {
        // exception is dereferenced here, so onError relies on a non-null ApiException.
        Checks.log("HttpError:" + exception.getErrorType() + " errno:" + errorCode + "   msg:" + message + "  response:" + response);
    }
}
