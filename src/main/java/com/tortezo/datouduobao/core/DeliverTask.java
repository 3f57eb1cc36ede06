/*
 * Deferred step that hands one published event to one listener, then finishes the publish's
 * callback, once per listener delivered.
 */
package com.tortezo.datouduobao.core;

class DeliverTask extends DeferredCall {
	
	final PublishTask owner;
	final EventListener listener2;
	
	DeliverTask(PublishTask owner, EventListener li) {
		this.owner = owner;
		this.listener2 = li;
	}

	@Override
	protected void onResult(boolean canceled) {
		this.listener2.onEvent(owner.type, owner.value);
		if(owner.callback != null) {
			owner.callback.finish();
		}
	}

	
}
