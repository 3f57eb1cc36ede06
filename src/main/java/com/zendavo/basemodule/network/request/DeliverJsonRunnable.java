/*
 * Posted task that gives a JsonRequest's parsed JSONObject to the callback through onCached rather
 * than onSuccess.
 */
package com.zendavo.basemodule.network.request;

import org.json.JSONObject;

class DeliverJsonRunnable implements Runnable{
	final JsonRequest request;
	final JSONObject json;

	DeliverJsonRunnable(final JsonRequest request, final JSONObject json){
		this.request = request;
		this.json = json;
	}

	@Override
	public void run() {
		request.callback.onCached(json);
	}
}
