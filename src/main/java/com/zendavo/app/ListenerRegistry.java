/*
 * Keeps a single app-wide list of release listeners that can all be notified and dropped together.
 * The instance is created lazily by getInstance, and the list exists only after init.
 */
package com.zendavo.app;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    private static ListenerRegistry instance = null;
    private List<Listener> listeners;

    private ListenerRegistry() {

    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void init() {
        // Repeated calls keep the existing list and the listeners in it.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }

    /**
     * Needs init to have run, since the list is read without a null check; null entries are
     * skipped, then the list is emptied.
     */
    public void releaseAll() {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onRelease();
            }
        }
        listeners.clear();
    }

    public void addListener(Listener listener) {
        // Before init the listener is silently ignored; the same listener added twice gets two
        // onRelease calls.
        if (listener != null && listeners != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    public interface Listener {
        void onRelease();
    }

}
