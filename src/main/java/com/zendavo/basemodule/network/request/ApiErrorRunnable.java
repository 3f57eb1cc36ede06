/*
 * Carries one failure outcome of an ApiJsonRequest (exception, errno, errmsg and parsed JSON) so
 * it can be posted as a task. When run, it calls the request listener's onFailure, or does nothing
 * if there is no listener.
 */
package com.zendavo.basemodule.network.request;

import com.zendavo.basemodule.network.ApiException;

import org.json.JSONObject;

class ApiErrorRunnable implements Runnable{
	final ApiJsonRequest request;
	final ApiException error;
	final int errno;
	final String errmsg;
	final JSONObject json;

	ApiErrorRunnable(final ApiJsonRequest request, final ApiException error, final int errno, final String errmsg, final JSONObject json){
		this.request = request;
		this.error = error;
		this.errno = errno;
		this.errmsg = errmsg;
		this.json = json;
	}

	@Override
	public void run() {
		if (request.listener != null) {
			request.listener.onFailure(error, errno, errmsg, json);
		}
	}
}
