/*
 * Base for components that take the shared event bus and model registry from AppGlobals.
 * Subclasses override the empty lifecycle hooks and onEvent, look up models with getService and
 * publish through the bus.
 */
package com.tortezo.datouduobao.core;

import com.tortezo.datouduobao.plugins.AppGlobals;

public class BaseComponent implements EventListener {
	
	private EventBus eventBus;
	
	private ModelRegistry serviceLocator;
	
	public BaseComponent() {
		// Both are captured once per instance, so later changes to the globals are not seen here.
		this.eventBus = AppGlobals.getEventDispatcher();
		this.serviceLocator = AppGlobals.getServiceLocator();
	}
	
	protected void onCreate() {
	}
	
	protected void onResume() {
	}
	
	protected void onPause() {
	}
	
	protected void onDestroy() {
	}
	
	public <T> T getService(Class<T> clazz) {
		return serviceLocator.getModel(clazz);
	}
	
	@Override
	public void onEvent(int event, Object value) {
	}
	
	protected void publishEvent(int event, Object value, OneShotCallback callback) {
		eventBus.publish(event, value, callback);
	}

}
