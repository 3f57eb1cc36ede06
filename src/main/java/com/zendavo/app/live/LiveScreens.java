package com.zendavo.app.live;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zendavo.app.FLApplication;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Which live screens are open: the host screen, the watcher and the replay. Only one of each is
 * kept; a host screen stops any watcher from opening.
 */
public final class LiveScreens {

    private static final Set<Activity> open = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private static final Application.ActivityLifecycleCallbacks watcher = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle state) {
            open.add(activity);
        }

        public void onActivityStarted(Activity activity) {
            open.add(activity);
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
            open.remove(activity);
        }
    };

    private static Application watched;

    /**
     * Starts tracking the screens of the running app; the host screen calls it as it is created,
     * so it is tracked however it was opened.
     */
    static synchronized void watch() {
        Application app = FLApplication.getInstance();
        if (app != watched) {
            open.clear();
            watched = app;
            app.registerActivityLifecycleCallbacks(watcher);
        }
    }

    private LiveScreens() {
    }

    private static boolean isOpen(Class<?> cls) {
        watch();
        for (Activity activity : open.toArray(new Activity[0])) {
            if (activity != null && activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLiveAuthorOpen() {
        return isOpen(LiveAuthorActivity.class);
    }

    public static void finishLiveLooker() {
        watch();
        FLApplication.getInstance().getActivityStack().finish(LiveLookerActivity.class);
    }

    public static void finishLiveRestart() {
        FLApplication.getInstance().getActivityStack().finish(LiveReStartActivity.class);
    }
}
