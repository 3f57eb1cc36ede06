/*
 * Deferred callback for one countdown tick: when it fires, whatever its success flag, it redraws
 * the card's countdown toward endTime, which in turn schedules the next tick.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import com.tortezo.datouduobao.core.DeferredCall;

class CountdownTickTask extends DeferredCall {
	final WinnerCardView owner;
	final long endTime;
	CountdownTickTask(WinnerCardView owner, long endTime) {
		this.owner = owner;
		this.endTime = endTime;
	}
	@Override
	protected void onResult(boolean success) {
		owner.updateCountdown(endTime);
	}
}
