/*
 * Posted task that passes an ApiException to a JsonRequest's callback through onError. JsonRequest
 * only posts it when that callback is set.
 */
package com.zendavo.basemodule.network.request;

import com.zendavo.basemodule.network.ApiException;

class DeliverJsonErrorRunnable implements Runnable{
	final JsonRequest request;
	final ApiException error;

	DeliverJsonErrorRunnable(final JsonRequest request, final ApiException error){
		this.request = request;
		this.error = error;
	}

	@Override
	public void run() {
		request.callback.onError(error);
	}
}
