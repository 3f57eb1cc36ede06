/*
 * Receives ApiJsonRequest results: onSuccess for errno 0, and onFailure for any other errno, a
 * null response or an unparsable body.
 */
package com.zendavo.basemodule.network.request;

import com.zendavo.basemodule.network.ApiException;

import org.json.JSONObject;

/**
 * API 回调接口
 * <p>
 */
public interface ApiListener {

	void onSuccess(JSONObject json);

	void onFailure(ApiException e, int errno, String errmsg, JSONObject json);
}
