/*
 * Replaces the logged-in user in UserManager with the freshly fetched UserBean, logging the raw
 * reply on success and the raw message on error.
 */
package com.zendavo.app.main.common;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.basemodule.network.ApiException;

class UserInfoCallback extends BaseResponseHandler {
	final AppStartup startup;

	UserInfoCallback(AppStartup startup) {
		this.startup = startup;
	}

	@Override
	public void onSuccess(String resp) {
		try {
			Logger.logArgs("ytz", resp);
			// A parse or set failure is caught and printed, so the previous user object stays in
			// place.
			UserBean model = JSON.parseObject(resp, UserBean.class);
			FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(model);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(ApiException error, int status, String rawMsg, String msg) {
		Logger.logArgs("ytz", "err:" + rawMsg);
	}
}
