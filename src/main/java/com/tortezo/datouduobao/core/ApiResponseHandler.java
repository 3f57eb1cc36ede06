/*
 * Bridges async HTTP client callbacks to an AsyncRequest. A 200 response with a body is posted to
 * the task scheduler as a ResponseBodyTask. Every other outcome goes to failWithCode with the body
 * decoded as UTF-8 text.
 */
package com.tortezo.datouduobao.core;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class ApiResponseHandler extends AsyncHttpResponseHandler {

	final HttpCache request;
	final AsyncRequest callback;

	ApiResponseHandler(HttpCache request, AsyncRequest callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onFailure(int code, Header[] headers, byte[] body, Throwable e) {
		if (callback != null) {
			// A 400 with no body reports a fixed message, and other codes with no body report an
			// empty string.
			if (code == 400) {
				if (body == null) {
					body = DensityUtil.encode("服务器未启用", "utf-8");
				}
			} else {
				if (body == null) {
					body = new byte[0];
				}
			}
			callback.failWithCode(ResultStatus.DTAsyncResFailed, code, DensityUtil.decode(body, "utf-8"));
		}
	}

	@Override
	public void onSuccess(int code, Header[] headers, byte[] body) {
		// A 200 with a null body counts as a failure and is routed through onFailure with no
		// exception.
		if (code == 200 && body != null) {
			TaskScheduler.INSTANCE.postTask(0, 0, new ResponseBodyTask(this, body));
		} else {
			onFailure(code, headers, body, null);
		}
	}
	
}
