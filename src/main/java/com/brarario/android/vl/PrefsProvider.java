/*
 * Static helpers over one private SharedPreferences file: each getter or setter reopens that file
 * through getPreferences and reads or writes a single key. Writes go through apply, so the
 * in-memory values change at once and are persisted in the background with no failure reported to
 * the caller.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写(与 VLApplication.getPreferences 同一文件)
 */
public class PrefsProvider {

    /**
     * Private constructor: the class holds only static methods.
     */
    private PrefsProvider() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // The file is named after the package, the same file VLApplication.getPreferences and
        // VLDownloadManager use, so keys written here share one namespace with theirs.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void clear(Context context) {
        // Removes every key in the shared file, including those written by other classes through
        // the same file, such as the saved download queue.
        getPreferences(context).edit().clear().apply();
    }
}
