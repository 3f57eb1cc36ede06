/*
 * Handles network responses by ignoring successful replies and, on failure, writing one log line
 * built from the error type, status code, message and raw response body.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class HttpErrorHandler extends BaseResponseHandler {
	final LiveItemShareCallback callback;

	HttpErrorHandler(LiveItemShareCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String resStr) {
	}

	@Override
	public void onError(ApiException apiEx, int status, String message, String resStr) {
		Checks.log("HttpError:" + apiEx.getErrorType() + " errno:" + status + "   msg:" + message + "  response:" + resStr, new Object[0]);
	}
}
