/*
 * Deferred task that finishes the activity hosting the edit view, reached through
 * SaveDelayCallback and then SaveCallback; it ignores the ok flag.
 */
package com.tortezo.datouduobao.main.address;

import android.app.Activity;

import com.tortezo.datouduobao.core.DeferredCall;

/**
 * 地址保存后结束回调
 */
class DelayFinishCallback extends DeferredCall {
	final SaveDelayCallback parentCallback;

	DelayFinishCallback(SaveDelayCallback delayCall) {
		parentCallback = delayCall;
	}

	@Override
	protected void onResult(boolean ok) {
		((Activity) parentCallback.saveCallback.editView.getContext()).finish();
	}
}
