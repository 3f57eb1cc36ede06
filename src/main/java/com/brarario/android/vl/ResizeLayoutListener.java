/*
 * Registry of application and activity lifecycle listeners: VLApplication calls notifyAppStart and
 * notifyAppStop, and VLActivity calls the activity notifiers from its own lifecycle methods. Each
 * notifier walks a snapshot of the list taken under the instance lock and calls listeners outside
 * it, so a listener may register or unregister during a notification; that change applies from the
 * next one.
 */
package com.brarario.android.vl;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用与Activity生命周期的监听登记处
 */
public class ResizeLayoutListener extends Model {

    /**
     * 生命周期监听器
     */
    public interface LifecycleListener {
        void onAppStart(VLApplication app);

        void onActivityCreate(VLActivity activity);

        void onActivityDestroy(VLActivity activity);

        void onActivityResume(VLActivity activity);

        void onActivityPause(VLActivity activity);

        void onAppStop(VLApplication app);
    }

    private final List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    public synchronized void register(LifecycleListener listener) {
        // Checks.check expects the listener not to be registered yet.
        Checks.check(!this.listeners.contains(listener));
        this.listeners.add(listener);
    }

    public synchronized void unregister(LifecycleListener listener) {
        // Removing an unregistered listener does nothing.
        this.listeners.remove(listener);
    }

    private synchronized List<LifecycleListener> snapshot() {
        return new ArrayList<LifecycleListener>(this.listeners);
    }

    /**
     * 重新加载: 对所有监听器再发一次 onAppStart
     */
    public void reload() {
        // getVLApplication comes from Model; listeners get onAppStart again with no onAppStop in
        // between, so their onAppStart must cope with repeated calls.
        this.notifyAppStart(this.getVLApplication());
    }

    void notifyAppStart(VLApplication app) {
        for (LifecycleListener l : snapshot()) {
            l.onAppStart(app);
        }
    }

    void notifyAppStop(VLApplication app) {
        for (LifecycleListener l : snapshot()) {
            l.onAppStop(app);
        }
    }

    void notifyActivityCreate(VLActivity activity) {
        for (LifecycleListener l : snapshot()) {
            l.onActivityCreate(activity);
        }
    }

    void notifyActivityDestroy(VLActivity activity) {
        for (LifecycleListener l : snapshot()) {
            l.onActivityDestroy(activity);
        }
    }

    void notifyActivityResume(VLActivity activity) {
        for (LifecycleListener l : snapshot()) {
            l.onActivityResume(activity);
        }
    }

    void notifyActivityPause(VLActivity activity) {
        for (LifecycleListener l : snapshot()) {
            l.onActivityPause(activity);
        }
    }
}
