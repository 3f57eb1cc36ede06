/*
 * Logs the result of reporting whether the anchor has left. Success writes one fixed line; an
 * error writes a fixed line, then the error type, code, message and raw response.
 */
package com.zendavo.app.live;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class LeaveInfoReportCallback extends BaseResponseHandler {

    LeaveInfoReportCallback(LiveAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Checks.log("上报主播是否离开信息成功", new Object[0]);
    }

    @Override
    public void onError(ApiException errorType, int errorCode, String errorMsg, String response) {
        Checks.log("上报主播是否离开信息失败", new Object[0]);
        Checks.log("HttpError:" + errorType.getErrorType() + " errno:" + errorCode + "   msg:" + errorMsg + "  response:" + response, new Object[0]);
    }

    private final LiveAuthorActivity activity;
}
