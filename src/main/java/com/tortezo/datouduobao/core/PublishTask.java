/*
 * Deferred step for one published event. It looks up the listeners of the event type and posts a
 * DeliverTask for each, so every listener gets its own later call.
 */
package com.tortezo.datouduobao.core;

import java.util.ConcurrentModificationException;
import java.util.List;

class PublishTask extends DeferredCall {
	
	final EventBus owner;
	final int type;
	final Object value;
	final OneShotCallback callback;
	
	PublishTask(EventBus owner, int type, Object value, OneShotCallback callback) {
		this.owner = owner;
		this.type = type;
		this.value = value;
		this.callback = callback;
	}

	@Override
	protected void onResult(boolean canceled) {
		List<EventListener> l = owner.listeners.get(type);
		if(l != null) {
			// If the list changes while being walked, the remaining listeners are skipped, and
			// deliveries already posted still run.
			try {
				for(EventListener li : l) {
					TaskScheduler.INSTANCE.postTask(0, 0, new DeliverTask(this, li));
				}
			} catch(ConcurrentModificationException ex) {
			}
		}
	}

}
