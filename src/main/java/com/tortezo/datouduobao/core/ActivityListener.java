/*
 * Callback contract through which ActivityStack reports application creation and each activity's
 * creation, resume and pause.
 */
package com.tortezo.datouduobao.core;

import android.app.Application;

public interface ActivityListener {
	public void onAppCreated(Application application);
	public void onActivityCreated(DTActivity activity);
	public void onActivityResumed(DTActivity activity);
	public void onActivityPaused(DTActivity activity);
}
