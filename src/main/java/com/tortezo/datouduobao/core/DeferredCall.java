/*
 * Base for a callback run later, which records as text the two stack frames above its creation.
 */
package com.tortezo.datouduobao.core;

public abstract class DeferredCall {
	protected String callSite;
	public DeferredCall() {
		// Frame 4 and then frame 3 are each formatted as class, method, file and line and joined
		// with " ** " into callSite.
		StackTraceElement e0 = Thread.currentThread().getStackTrace()[3];
		StackTraceElement e1 = Thread.currentThread().getStackTrace()[4];
		callSite = e1.getClassName() + "：："  + e1.getMethodName() + "(" + e1.getFileName() + "：" + e1.getLineNumber() + ") ** "
				+ e0.getClassName() + "：："  + e0.getMethodName() + "(" + e0.getFileName() + "：" + e0.getLineNumber() + ")";
	}

	protected ScheduledTask listener = null;
	protected boolean done = false;
	
	protected abstract void onResult(boolean cancelled);
}
