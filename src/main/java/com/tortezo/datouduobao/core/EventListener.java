/*
 * Callback for EventBus deliveries, receiving the event type and its value.
 */
package com.tortezo.datouduobao.core;

public interface EventListener {
	
	abstract void onEvent(int event, Object value);
	
}
