/*
 * Deferred step that passes a successful response body to the request's callback, and skips it
 * when there is none.
 */
package com.tortezo.datouduobao.core;

class ResponseBodyTask extends DeferredCall {  
	
	final ApiResponseHandler owner;
	final byte[] body;

	ResponseBodyTask(ApiResponseHandler owner, byte[] body) {
		this.owner = owner;
		this.body = body;
	}
	
	@Override
	protected void onResult(boolean canceled) {
		if(owner.callback != null) {
			owner.callback.complete(body);
		}
	}
}
