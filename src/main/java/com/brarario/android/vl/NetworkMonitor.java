/*
 * Lazily created, process-wide monitor that classifies the active connection as none, wifi or
 * mobile and caches that type. A connectivity broadcast receiver registered on the application
 * context re-reads the type on each change. Listeners are told only when the cached type really
 * changes, with both the new and the old value. The cached type and the listener list are guarded
 * by the instance lock, while listener calls run outside it on a copied list.
 */
package com.brarario.android.vl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听: 网络类型变化时通知监听器
 */
public class NetworkMonitor {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * 网络变化监听器
     */
    public interface NetworkListener {
        void onNetworkChanged(int newType, int oldType);
    }

    private static NetworkMonitor instance;

    private final List<NetworkListener> listeners = new ArrayList<NetworkListener>();

    private int networkType;

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            // Uses the VLApplication singleton as context, so the first call must come after the
            // application constructor has set it; this class never unregisters the receiver.
            instance = new NetworkMonitor(VLApplication.getInstance());
        }
        return instance;
    }

    private NetworkMonitor(Context context) {
        // The type is read before the receiver exists, so a first broadcast that reports the same
        // type notifies no one.
        this.networkType = readType(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update(readType(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static boolean isNetworkAvailable(int type) {
        return type != TYPE_NONE;
    }

    public synchronized int getNetworkType() {
        return this.networkType;
    }

    public synchronized void addListener(NetworkListener listener) {
        // Adding a listener twice is a no-op, and this class offers no way to remove one.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    private void update(int type) {
        int old;
        List<NetworkListener> copy;
        synchronized (this) {
            old = this.networkType;
            if (old == type) {
                return;
            }
            this.networkType = type;
            // Copying under the lock and calling outside it lets a listener call addListener or
            // getNetworkType without deadlock or ConcurrentModificationException.
            copy = new ArrayList<NetworkListener>(this.listeners);
        }
        for (NetworkListener listener : copy) {
            listener.onNetworkChanged(type, old);
        }
    }

    private static int readType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No service, no active network or a network that is not connected all count as TYPE_NONE;
        // any connected type other than wifi, such as ethernet, is reported as TYPE_MOBILE.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
