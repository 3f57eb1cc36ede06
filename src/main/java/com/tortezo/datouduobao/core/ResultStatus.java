/*
 * Outcome of an AsyncRequest: success, cancellation or failure.
 */
package com.tortezo.datouduobao.core;

public enum ResultStatus {
	DTAsyncResSuccess,
	DTAsyncResCanceled,
	DTAsyncResFailed,
}
