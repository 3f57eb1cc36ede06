/*
 * Runs an API request and routes the reply to ApiListener by the JSON body's errno field. Errno 0
 * goes to onSuccess; any other value, including a missing field, goes to onFailure with the body's
 * errmsg. A null response or an unparsable body becomes an ApiException through postError. Results
 * are wrapped in ApiSuccessRunnable or ApiErrorRunnable and handed to postTask, and the base class
 * is given a null listener.
 */
package com.zendavo.basemodule.network.request;

import okhttp3.Response;

import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.BaseRequest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api Json 请求类
 * <p>
 * 该 Json 请求类，会自动解析返回的数据可以根据返回的 <code>errno</code>，回调不同的函数
 * </p>
 * <p>
 * {@link ApiListener#onSuccess(JSONObject)} 为正常返回时回调，errno == 0
 * {@link ApiListener#onFailure(ApiException, int, String, JSONObject)} 为错误返回时回调
 */
public class ApiJsonRequest extends BaseRequest<JSONObject> {
	private static final String TAG = ApiJsonRequest.class.getSimpleName();

	public final ApiListener listener;

	public ApiJsonRequest(String url, ApiListener listener) {
		this(0, url, listener);
	}

	public ApiJsonRequest(int method, String url, ApiListener listener) {
		super(method, url, null);

		this.listener = listener;
	}

	/**
	 * After the base handling, the error reaches the listener as errno -1 with a null message and
	 * null JSON. The exception code is 1 for a null response and 2 for a bad body.
	 */
	@Override
	public void postError(ApiException e) {
		super.postError(e);
		if (listener != null) {
			deliverFailure(e, -1, null, null);
		}
	}

	/**
	 * Reads the entire body into one string, so a response can be parsed only once. A read or JSON
	 * error yields null, which handleResponse reports as code 2.
	 */
	protected JSONObject parseJson(Response response) {
		JSONObject json = null;
		try {
			json = new JSONObject(response.body().string());
		} catch (JSONException | IOException e) {
			// 解析失败时返回 null
		}
		return json;
	}

	protected void deliverSuccess(JSONObject json) {
		ApiSuccessRunnable task = new ApiSuccessRunnable(this, json);
		postTask(task);
	}

	protected void deliverFailure(ApiException e, int errno, String errmsg, JSONObject json) {
		ApiErrorRunnable task = new ApiErrorRunnable(this, e, errno, errmsg, json);
		postTask(task);
	}

	/**
	 * With no listener, the body is never read. Example: {"errno":5,"errmsg":"bad"} gives
	 * onFailure(null, 5, "bad", json), so a null exception marks an error reported by the server.
	 */
	@Override
	public void handleResponse(Response response) {
		if (listener != null) {
			if (response == null) {
				postError(new ApiException("", 1));
				return;
			}
			// 这里只解析为 json
			JSONObject json = parseJson(response);
			if (json == null) {
				postError(new ApiException("", 2));
			} else {
				int errno = getErrno(json);
				if (errno != 0) {
					String errmsg = getErrmsg(json);
					deliverFailure(null, errno, errmsg, json);
				} else {
					deliverSuccess(json);
				}
			}
		}
	}

	/**
	 * A missing or non-numeric errno gives -1, so the reply counts as a failure.
	 */
	private int getErrno(JSONObject json) {
		int errno = -1;
		try {
			errno = json.getInt("errno");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errno;
	}

	private String getErrmsg(JSONObject json) {
		String errmsg = null;
		try {
			errmsg = json.getString("errmsg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errmsg;
	}
}
