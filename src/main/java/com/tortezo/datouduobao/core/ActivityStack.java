/*
 * Tracks open DTActivity instances in add order and a current-activity pointer, and forwards
 * lifecycle events to each ActivityListener in list order. Resuming moves the pointer; removing
 * the current activity moves it to the newest remaining one.
 */
package com.tortezo.datouduobao.core;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的activity，监听应用程序的生命周期
 */
public class ActivityStack {
	private List<ActivityListener> listeners = new ArrayList<ActivityListener>();
	/**
	 * Add order matters: removeActivity picks the last entry as the new current one.
	 */
	private List<DTActivity> activities = new ArrayList<DTActivity>();
	private List<WeakReference<DTActivity>> activityRefs = new ArrayList<WeakReference<DTActivity>>();
	private DTActivity currentActivity = null;
	
	public ActivityStack() {
	}

	public void dispatchAppCreated(Application application) {
		for (ActivityListener l : listeners) {
			l.onAppCreated(application);
		}
	}
	
    protected final void addActivity(DTActivity activity) {
        activities.add(activity);
        activityRefs.add(new WeakReference<DTActivity>(activity));
        // Only the first added activity becomes current here; later ones must be resumed.
        if (currentActivity == null) currentActivity = activity;
        for (ActivityListener l : listeners) {
        	l.onActivityCreated(activity);
        }
    }

    protected final void onActivityResumed(DTActivity activity) {
        currentActivity = activity;
        for (ActivityListener l : listeners) {
        	l.onActivityResumed(activity);
        }
    }

    protected final void onActivityPaused(DTActivity activity) {
        for (ActivityListener l : listeners) {
        	l.onActivityPaused(activity);
        }
    }

    protected final void removeActivity(DTActivity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            // Example: with [A, B, C] and C current, removing C makes B current; an empty list
            // leaves null.
            if (activities.size() > 0) {
                currentActivity = activities.get(activities.size() - 1);
            } else {
                currentActivity = null;
            }
        }
    }

    /**
     * 关闭所有activity
     */
    public void finishAll() {
    	// Finishes newest first, then empties the list directly.
    	for (int i = activities.size() - 1; i >= 0; --i) {
    		activities.get(i).finish();
    	}
    	activities.clear();
    }
}
