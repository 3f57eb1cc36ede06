/*
 * Handles the response to ReportUserDialog's gag request. Success adds the user's uid to the live
 * manager's gagged-id list and shows a toast. Errors show a toast and log the HTTP details.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class GagUserCallback extends BaseResponseHandler {
	final ReportUserDialog dialog;
	GagUserCallback(ReportUserDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onSuccess(String result) {
		// The uid is stored as a string because ReportUserDialog and UngagUserCallback test and
		// remove ids in that same string form.
		dialog.liveManager.getUserIds().add("" + dialog.userInfo.getUid());
		ToastUtils.showToast(dialog.context,"禁言成功");
	}

	@Override
	public void onError(ApiException error, int httpCode, String appCode, String message) {
		ToastUtils.showToast(dialog.context,"禁言失败");
		Checks.log("HttpError:" + error.getErrorType() + " errno:" + httpCode + "   msg:" + appCode + "  response:" + message, new Object[0]);
	}
}
