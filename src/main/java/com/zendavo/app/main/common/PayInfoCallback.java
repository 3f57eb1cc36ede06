/*
 * Parses the pay info reply into UserPayInfo and hands it to WithdrawManager; an error reply
 * leaves the previous pay info in place.
 */
package com.zendavo.app.main.common;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.FLApplication;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.bean.UserPayInfo;
import com.zendavo.basemodule.network.ApiException;

class PayInfoCallback extends BaseResponseHandler {
	final AppStartup startup;

	PayInfoCallback(AppStartup startup) {
		this.startup = startup;
	}

	@Override
	public void onSuccess(String resp) {
		// Unlike the other startup callbacks, a parse failure here is not caught inside this
		// method.
		UserPayInfo payInfo = JSON.parseObject(resp, UserPayInfo.class);
		FLApplication.getInstance().getModelManager().getModel(WithdrawManager.class).setPayInfo(payInfo);
	}

	@Override
	public void onError(ApiException error, int status, String rawMsg, String msg) {}
}
