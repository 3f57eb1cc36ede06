/*
 * Keeps listeners per integer event type and delivers events in two deferred hops. publish posts a
 * PublishTask, which later posts one DeliverTask per listener of that type. subscribe and
 * unsubscribe lock the bus, but publish does not.
 */
package com.tortezo.datouduobao.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
	
	SparseArray<List<EventListener>> listeners;
	
	public EventBus() {
		this.listeners = new SparseArray();
	}

	public synchronized void subscribe(EventListener listener, int...eventType) {
		for(int i = 0; i < eventType.length; ++i) {
			List<EventListener> list = listeners.get(eventType[i]);
			if(list == null) {
				list = new ArrayList();
				listeners.put(eventType[i], list);
			}
			// Subscribing a listener twice to one type fails this check. It throws only in debug
			// mode, otherwise the duplicate is added.
			Logger.assertTrue(!list.contains(listener));
			list.add(listener);
		}
	}
	
	/**
	 * Synchronized, like subscribe.
	 */
	public synchronized void unsubscribe(EventListener listener) {
		for(int i = 0 ; i < listeners.size(); ++i) {
			listeners.valueAt(i).remove(listener);
		}
	}
	
	public void publish(int event, Object value, OneShotCallback callback) {
		TaskScheduler.INSTANCE.postTask(0, 6, new PublishTask(this, event, value, callback));
	}

}
