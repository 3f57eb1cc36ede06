/*
 * Contract for cancelling a request and asking whether it was cancelled.
 */
package com.zendavo.basemodule.network;

/**
 * 请求取消控制
 */
public interface Cancelable {
	public void cancel();
	public boolean isCanceled();
}
