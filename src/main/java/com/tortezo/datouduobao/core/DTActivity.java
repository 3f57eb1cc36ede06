/*
 * Ties each screen to the app's activity stack, event dispatcher and request cancelling through
 * the activity lifecycle. onCreate registers the screen, onResume and onPause report its state,
 * and onDestroy undoes all of it. Subclasses override onEvent and use publishEvent to talk on the
 * bus.
 */
package com.tortezo.datouduobao.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortezo.datouduobao.plugins.AppGlobals;

/**
 * Base of the shop's screens. Each one is kept in the shop's ActivityStack from onCreate to
 * onDestroy, and it can receive and publish events on the shop's event bus.
 */
public class DTActivity extends Activity implements EventListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppGlobals.getActivityStack().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppGlobals.getActivityStack().onActivityResumed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppGlobals.getActivityStack().onActivityPaused(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An activity subscribed to events is dropped from the bus with the screen.
		AppGlobals.getEventDispatcher().unsubscribe(this);
		// Cancels the requests whose tag is this activity before the activity leaves the stack.
		AsyncRequest.cancelByTag(this);
		AppGlobals.getActivityStack().removeActivity(this);
	}

	/**
	 * Does nothing by default; subclasses that subscribe override it.
	 */
	@Override
	public void onEvent(int event, Object value) {
	}

	protected void publishEvent(int event, Object value, OneShotCallback callback) {
		AppGlobals.getEventDispatcher().publish(event, value, callback);
	}

	public void startPage(Class<? extends Activity> page) {
		startActivity(new Intent(this, page));
	}

	/**
	 * Shows a one-button dialog on the main queue; callback finishes on confirm or cancel.
	 */
	public void showDialog(String title, CharSequence message, boolean cancelable, OneShotCallback callback) {
		// The dialog is built by an ActivityDialogAction task that holds this activity, and the
		// task is posted rather than run here.
		TaskScheduler.INSTANCE.postTask(0, 0, new ActivityDialogAction(this, title, message, cancelable, callback));
	}
}
