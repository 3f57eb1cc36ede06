/*
 * Reads im_gate_addr from the reply, splits it at ':' into host and port, points RoomLinkManager
 * at that address and opens the connection. Any failure is dropped silently and the connection is
 * not attempted.
 */
package com.zendavo.app.main.common;

import com.zendavo.app.FLApplication;
import com.zendavo.app.RoomLinkManager;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

import org.json.JSONObject;

class ImGateCallback extends BaseResponseHandler {
	final AppStartup startup;

	ImGateCallback(AppStartup startup) {
		this.startup = startup;
	}

	@Override
	public void onSuccess(String resp) {
		try {
			//im_gate_addr为用于和im服务器进行socket连接的Ip地址
			JSONObject jsonObj = new JSONObject(resp);
			String[] strs = jsonObj.getString("im_gate_addr").split(":");
			FLApplication.getInstance().getModelManager().getModel(RoomLinkManager.class).setServerAddress(strs[0], Integer.valueOf(strs[1]));
			FLApplication.getInstance().getModelManager().getModel(RoomLinkManager.class).connectWithUser();
		} catch (Throwable e) {}
	}

	@Override
	public void onError(ApiException error, int status, String rawMsg, String msg) {}
}
