/*
 * Keeps no session state between onResume/onPause or page start/end pairs, and
 * setCatchUncaughtExceptions installs no crash handler, unlike the real agent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics, not served by any registry).
 * Only the members the app calls; each call is written to the log and nothing is sent.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "onPageEnd " + page);
    }

    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "updateOnlineConfig");
    }

    public static void openActivityDurationTrack(boolean enabled) {
        Log.d(TAG, "openActivityDurationTrack " + enabled);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "onEvent " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.d(TAG, "onEventValue " + eventId + " " + map + " " + value);
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.d(TAG, "setCatchUncaughtExceptions " + enabled);
    }
}
