/*
 * Handles the report response that ShareManager.share requests through
 * LiveRoomManager.fetchUserState before a share. Success is only logged. An error logs the error
 * type, errno, message and raw response.
 */
package com.zendavo.app;

import com.zendavo.basemodule.network.ApiException;
import com.zendavo.app.network.BaseResponseHandler;
import com.brarario.android.vl.Checks;

class ShareReportCallback extends BaseResponseHandler {

    final ShareManager shareManager;

    ShareReportCallback(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onSuccess(String response) {
        Checks.log("上报分享成功");

    }

    @Override
    public void onError(ApiException error, int errno, String msg, String response) {
        Checks.log("上报分享失败");
        Checks.log("HttpError:" + error.getErrorType() + " errno:" + errno + "   msg:" + msg + "  response:" + response);
    }
}
