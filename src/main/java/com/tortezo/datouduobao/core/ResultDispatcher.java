/*
 * Deferred call that forwards its stored success flag to the request's onResult, ignoring the
 * cancelled argument.
 */
package com.tortezo.datouduobao.core;

class ResultDispatcher extends DeferredCall {
	final AsyncRequest request;
	final boolean success;
	
	ResultDispatcher(AsyncRequest request, boolean success) {
		this.request = request;
		this.success = success;
	}

	@Override
	protected void onResult(boolean cancelled) {
		request.onResult(success);
	}
}
