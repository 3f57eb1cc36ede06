/*
 * Loads user info for LivePersonInfoDialog. A successful response is parsed with fastjson into a
 * UserInfoBean stored on the dialog, and binding is then handed to Dispatcher as a
 * PersonInfoDelayCallback.
 */
package com.zendavo.app.live.view.dialog;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;

class PersonInfoCallback extends BaseResponseHandler {
	final LivePersonInfoDialog dialog;
	PersonInfoCallback(LivePersonInfoDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onSuccess(String result) {
		// If parsing throws, the error is only logged. userInfo keeps its previous value and no
		// bind is posted.
		try {
			dialog.userInfo = JSONObject.parseObject(result, UserInfoBean.class);
			Dispatcher.instance.post(500, 0, new PersonInfoDelayCallback(this));
		} catch (Exception e) {
			Checks.log(e.getMessage(), new Object[0]);
		}	    
	}

	@Override
	public void onError(ApiException error, int httpCode, String appCode, String message) {
		// Errors are only logged, so the dialog stays unbound.
		Checks.log("HttpError:" + error.getErrorType() + " errno:" + httpCode + "   msg:" + appCode + "  response:" + message, new Object[0]);
	}
}
