/*
 * Handles the reply to the report request that UserMenuDialog.reportUser sends. Success shows a
 * fixed acknowledgement toast. Any error shows the description provided by the base response
 * handler, not the errMsg argument.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

class ReportCallback extends BaseResponseHandler {
    final UserMenuDialog dialog;

    ReportCallback(UserMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String json) {
        ToastUtils.showToast(FLApplication.getInstance(), "管理员 MM 已经收到您的举报，么么哒~");
    }

    @Override
    public void onError(ApiException error, int statusCode, String json, String errMsg) {
        ToastUtils.showToast(FLApplication.getInstance(), getDescription());
    }

}
