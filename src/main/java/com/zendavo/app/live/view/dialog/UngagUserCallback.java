/*
 * Handles the result of ReportUserDialog's ungag request. Success removes the user's uid string
 * from the live manager's gagged-id list and shows a toast. Failure shows a toast and logs the
 * HTTP error details.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class UngagUserCallback extends BaseResponseHandler {
	final ReportUserDialog dialog;
	UngagUserCallback(ReportUserDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onSuccess(String result) {
		// The contains check means nothing is removed when the id is already absent from the list.
		if (dialog.liveManager.getUserIds().contains("" + dialog.userInfo.getUid())) {
			dialog.liveManager.getUserIds().remove("" + dialog.userInfo.getUid());
		}

		ToastUtils.showToast(dialog.context,"取消禁言成功");
	}

	@Override
	public void onError(ApiException error, int httpCode, String appCode, String message) {
		ToastUtils.showToast(dialog.context,"取消禁言失败");
		Checks.log("HttpError:" + error.getErrorType() + " errno:" + httpCode + "   msg:" + appCode + "  response:" + message, new Object[0]);
	}
}
