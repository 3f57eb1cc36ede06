/*
 * Posted task holding an ApiJsonRequest and its parsed JSON. When run, it passes the JSON to the
 * listener's onSuccess and skips a null listener.
 */
package com.zendavo.basemodule.network.request;

import org.json.JSONObject;

class ApiSuccessRunnable implements Runnable{
	final ApiJsonRequest request;
	final JSONObject json;

	ApiSuccessRunnable(final ApiJsonRequest request, final JSONObject json){
		this.request = request;
		this.json = json;
	}

	@Override
	public void run() {
		if (request.listener != null) {
			request.listener.onSuccess(json);
		}
	}
}
