/*
 * Handles the response to ReportUserDialog's report request and only shows toasts: a fixed text on
 * success, or on error the handler's getDescription() text instead of the message argument.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

class ReportUserCallback extends BaseResponseHandler {
	final ReportUserDialog dialog;
	ReportUserCallback(ReportUserDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onSuccess(String result) {
		ToastUtils.showToast(dialog.context,"举报成功");
	}

	@Override
	public void onError(ApiException error, int httpCode, String appCode, String message) {
		ToastUtils.showToast(dialog.context, getDescription());
	}

}
