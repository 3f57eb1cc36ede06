/*
 * Handles the response to the audience report that ShareCallback sends after a successful share.
 * Success is ignored, and an error is only logged with its type, code, message and body, so
 * nothing reaches the user.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class ShareHttpCallback extends BaseResponseHandler {
    final ShareCallback shareCallback;

    ShareHttpCallback(ShareCallback shareCallback) {
        super();
        this.shareCallback = shareCallback;
    }

    @Override
    public void onSuccess(String content) {

    }

    @Override
    public void onError(ApiException error, int errno, String msg, String data) {
        Checks.log("HttpError:" + error.getErrorType() + " errno:" + errno + "   msg:" + msg + "  response:" + data, new Object[0]);
    }
}
