/*
 * Deferred callback posted once the countdown reaches zero; when it fires it has the card's page
 * reload its data with loadData(false, false).
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import com.tortezo.datouduobao.core.DeferredCall;

class RefreshOnFinishTask extends DeferredCall {
	final WinnerCardView owner;

	RefreshOnFinishTask(WinnerCardView owner) {
		this.owner = owner;
	}

	@Override
	protected void onResult(boolean success) {
		owner.page.loadData(false, false);
	}
}
