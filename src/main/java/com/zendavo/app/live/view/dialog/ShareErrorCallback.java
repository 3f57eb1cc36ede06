/*
 * A network response handler that does nothing on success. On failure it logs the error type, the
 * error number, the message and the raw response on one line, and it keeps a reference to a
 * LiveShareResultCallback.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class ShareErrorCallback extends BaseResponseHandler {
                final LiveShareResultCallback parent;

                ShareErrorCallback(LiveShareResultCallback parent) {
                        this.parent = parent;
                }

                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onError(ApiException e, int errno, String msg, String response) {
                        Checks.log("HttpError:" + e.getErrorType() + " errno:" + errno + "   msg:" + msg + "  response:" + response);
                }
        }
