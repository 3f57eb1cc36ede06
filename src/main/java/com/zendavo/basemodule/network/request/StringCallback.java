package com.zendavo.basemodule.network.request;

import com.zendavo.basemodule.network.ResponseListener;

/**
 * 转成字符串回调
 */
public abstract class StringCallback implements ResponseListener {

	/**
	 * Casts the generic result to String, so a non-String object throws ClassCastException here.
	 */
	@Override
	public void onSuccess(Object object) {
		String string = (String) object;
		onSuccess(string);
	}

	/**
	 * Empty by default; subclasses override it to receive the body.
	 */
	public void onSuccess(String url) {

	}

	/**
	 * StringRequest never delivers cached data, so nothing arrives here.
	 */
	@Override
	public void onCached(Object object) {

	}
}
