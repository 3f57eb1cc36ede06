package com.zendavo.basemodule.network.request;

import okhttp3.Response;

import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.BaseRequest;

/**
 * 空请求类
 * <p>
 * 请求后，数据回来后，不做任何解析操作
 * </p>
 */
public class EmptyRequest extends BaseRequest<Object> {

	/**
	 * Fire-and-forget request with no listener.
	 */
	public EmptyRequest(String url) {
		this(0, url);
	}

	public EmptyRequest(int method, String url) {
		super(method, url, null);
	}

	/**
	 * Errors and response bodies are dropped; the body is closed without being read.
	 */
	@Override
	public void postError(ApiException e) {

	}

	@Override
	public void handleResponse(Response response) {
		if (response != null && response.body() != null) {
			response.body().close();
		}
	}
}
