/*
 * Base for one-shot asynchronous requests. Each instance adds itself to a shared static set when
 * built; complete, fail, failWithCode and cancelByTag remove it first, and only a removal that
 * succeeds leads to delivery. Delivery stores status, result and error fields, then posts a
 * ResultDispatcher through TaskScheduler with the request's mode and kind, which calls the
 * subclass's onResult.
 */
package com.tortezo.datouduobao.core;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;

public abstract class AsyncRequest <T> {
	/**
	 * 登记所有未完成的请求
	 */
	private static HashSet<AsyncRequest<?>> pendingRequests = new HashSet<AsyncRequest<?>>();
	/**
	 * Registering the same instance twice fails the assertion, since add returns false for an
	 * existing element.
	 */
	private static synchronized void register(AsyncRequest<?> request) {
		Logger.assertTrue(pendingRequests.add(request));
	}
	private static synchronized boolean unregister(AsyncRequest<?> request) {
		return pendingRequests.remove(request);
	}
	
	/**
	 * 根据Tag取消所有未完成请求
	 */
	public static synchronized void cancelByTag(Object tag) {
		if (tag != null) {
			// Tags are matched by identity, not equals, and a null tag cancels nothing; each match
			// gets a DTAsyncResCanceled delivery and is dropped from the set.
			for (Iterator<AsyncRequest<?>> iter = pendingRequests.iterator(); iter.hasNext(); ) {
				AsyncRequest<?> r = iter.next();
				if (r.getTag() == tag) {
					r.cancelled = true;
					r.deliver(false, ResultStatus.DTAsyncResCanceled, null, 0, null);
					iter.remove();
				}
			}
		}
	}
	
	private int kind;
	private int mode;
	private Object tag;
	private boolean cancelled;
	private ResultStatus status;
	private int errorCode;
	private String errorMessage;
	private T result;
	
	private String caller;
	
	/**
	 * 构造函数，指定Tag和执行线程
	 */
	public AsyncRequest(Object tag, int kind) {
		this.tag = tag;
		this.kind = kind;
		this.mode = 0;
		this.cancelled = false;
		this.status = ResultStatus.DTAsyncResSuccess;
		this.errorCode = 0;
		this.errorMessage = null;
		this.result = null;
		
		// Records class, method, file and line of the stack frame at index 3 as caller text.
		StackTraceElement e1 = Thread.currentThread().getStackTrace()[3];
		this.caller = e1.getClassName() + "：："  + e1.getMethodName() + "(" + e1.getFileName() + "：" + e1.getLineNumber();
		
		register(this);
	}
	
	public AsyncRequest(Object tag, int kind, int mode) {
		this.tag = tag;
		this.kind = kind;
		this.mode = mode;
		this.cancelled = false;
		this.status = ResultStatus.DTAsyncResSuccess;
		this.errorCode = 0;
		this.errorMessage = null;
		this.result = null;

		StackTraceElement e1 = Thread.currentThread().getStackTrace()[3];
		this.caller = e1.getClassName() + "：："  + e1.getMethodName() + "(" + e1.getFileName() + "：" + e1.getLineNumber();

		register(this);
	}
	
	public Object getTag() {return tag;}
	
	/**
	 * 请求返回，Request执行对象调用
	 */
	public void complete() {
		complete(null);
	}

	public void complete(T result) {
		// Example: calling complete after cancelByTag finds nothing to remove, so onResult runs
		// only once, with the cancel status.
		if (unregister(this)) {
			deliver(true, ResultStatus.DTAsyncResSuccess, result, 0, null);
		}
	}

	public void fail(ResultStatus status, String errorMessage) {
		if (unregister(this)) {
			deliver(false, status, null, 0, errorMessage);
		}
	}

	public void failWithCode(ResultStatus status, int errcode, String errorMessage) {
		if (unregister(this)) {
			deliver(false, status, null, errcode, errorMessage);
		}
	}

	private void deliver(boolean succeeded, ResultStatus status, T result, int errcode, String errorMessage) {
		this.status = status;
		this.result = result;
		this.errorCode = errcode;
		this.errorMessage = errorMessage;
		TaskScheduler.INSTANCE.postTask(mode, kind, new ResultDispatcher(this, succeeded));
	}
	
	/**
	 * 子类实现，处理请求结果
	 */
	protected abstract void onResult(boolean succeeded);
	
	protected ResultStatus getStatus() {return status;}
	protected int getErrorCode() {return errorCode;}
	protected String getErrorMessage() {
		// Host-resolution failures are rewritten in place to a network-failure message, so later
		// calls return the rewritten text.
		if (!TextUtils.isEmpty(errorMessage) && errorMessage.trim().startsWith("Unable to resolve host")) {
			errorMessage = "联网失败，请检查网络";
		}
		return errorMessage;
	}
	protected T getResult() {return result;}
}
