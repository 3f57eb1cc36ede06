/*
 * Tracks the device's network type as a singleton and reports each change to one listener. The
 * constructor checks that the manifest requests ACCESS_NETWORK_STATE; if it does, the constructor
 * registers a connectivity broadcast receiver, and every broadcast recomputes the state in
 * onStateChanged. If the permission is missing, no receiver or listener is kept and the state
 * settles on NETWORK_WIFI. A change between two connected types is reported as two steps through
 * NETWORK_NONE.
 */
package com.brarario.android.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class MediaConnectivityManager
{
    public static final int NETWORK_UNKNOWN = 0;
    public static final int NETWORK_NONE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_MOBILE = 3;
    public static final int NETWORK_MOBILE_2G = 4;
    public static final int NETWORK_MOBILE_3G = 5;
    public static final int NETWORK_MOBILE_4G = 6;

    public interface MediaConnectivityListener {
        void onConnectivityChanged(int oldState, int newState);
    }

    private static final String[] gPermissions = new String[] {
            "android.permission.ACCESS_NETWORK_STATE",
    };

    private static MediaConnectivityManager gManager = null;

    /**
     * The first call fixes the listener; later calls return the same instance and ignore their
     * arguments. Only the application context is kept.
     */
    public static MediaConnectivityManager getInstance(Context context, MediaConnectivityListener listener)
    {
        if (gManager == null) {
            gManager = new MediaConnectivityManager(context.getApplicationContext(), listener);
        }
        return gManager;
    }

    private ConnectivityManager mManager;
    private int mState;
    private MediaConnectivityListener mListener;

    private MediaConnectivityManager(Context context, MediaConnectivityListener listener)
    {
        mManager = null;
        mState = NETWORK_UNKNOWN;
        mListener = null;
        // Without the permission, mManager stays null, so the call below sets the state to
        // NETWORK_WIFI with no listener to tell.
        if (!MediaConnectivityManager.androidCheckUsePermission(context, gPermissions)) {
            StringBuffer usedPermissions = new StringBuffer();
            usedPermissions.append("MediaConnectivityManager androidCheckUsePermission {");
            for (String permission: gPermissions) {
                usedPermissions.append(permission).append(", ");
            }
            Log.e("liberty", usedPermissions.append("} failed").toString());

            onStateChanged();
            return;
        }

        // construct data item
        mListener = listener;
        // intialize
        mManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onStateChanged();
            }
        }, filter);
        // The initial check runs after mListener is set, so the listener hears the first move out
        // of NETWORK_UNKNOWN.
        onStateChanged();
    }

    /**
     * Checks only that the manifest requests every listed permission, not that it was granted at
     * runtime; any exception, such as a failed package lookup, is printed and the result is true.
     */
    public static final boolean androidCheckUsePermission(Context context, String[] permissions) {
        try {
            String packName = context.getPackageName();
            PackageInfo pack = context.getPackageManager().getPackageInfo(packName, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions  = pack.requestedPermissions;

            for (String p: permissions) {
                boolean find = false;
                for (String s : requestedPermissions) {
                    if(p.equals(s)){
                        find = true;
                        break;
                    }
                }

                if (!find) return  false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Maps the active network to a NETWORK_ constant. A disconnected or absent network gives NONE,
     * mobile subtypes not listed below stay NETWORK_MOBILE, and other network types stay at the
     * WIFI default.
     */
    final void onStateChanged() {
        try {
            // without a connectivity service the network is assumed to be wifi
            int newState = NETWORK_WIFI;
            if (mManager != null) {
                NetworkInfo info = mManager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    newState = NETWORK_NONE;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    newState = NETWORK_MOBILE;
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2g
                        case TelephonyManager.NETWORK_TYPE_EDGE: // 移动2g
                            newState = NETWORK_MOBILE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信3g
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            newState = NETWORK_MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            newState = NETWORK_MOBILE_4G;
                            break;
                    }
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    newState = NETWORK_WIFI;
                }
            }
            if (mState != newState) {
                // Switching between two non-NONE states reports a drop first: going from WIFI to
                // MOBILE_4G, the listener gets (2,1) and then (1,6). The first check from UNKNOWN
                // to WIFI likewise gives (0,1) and then (1,2).
                if (mState != NETWORK_NONE && newState != NETWORK_NONE) {
                    int oldState = mState;
                    mState = NETWORK_NONE;
                    Log.i("liberty", "MediaConnectivityManager state changed " + oldState + " => " + mState);
                    if (mListener != null) mListener.onConnectivityChanged(oldState, mState);
                }
                int oldState = mState;
                mState = newState;
                Log.i("liberty", "MediaConnectivityManager state changed " + oldState + " => " + newState);
                if (mListener != null) mListener.onConnectivityChanged(oldState, newState);
            }
        } catch (Exception ex) {
            // Failures are only logged, and mState keeps its last value.
            Log.e("liberty", "MediaConnectivityManager exception: " + ex.toString());
        }
    }

    public int getState() {
        return mState;
    }

}
