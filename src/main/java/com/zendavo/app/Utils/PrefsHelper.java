/*
 * Reads and writes typed values in a single shared preferences file, "fun_live_tips", which is
 * opened once in private mode and reused by every helper. Each put opens an editor and commits one
 * key; each get returns the stored value or the given default.
 */
package com.zendavo.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Cached after the first getPrefs call; Context arguments passed after that do not reopen the
     * file.
     */
    private static SharedPreferences prefs = null;

    public static SharedPreferences getPrefs(Context context) {
        // The outer check skips the lock once the file is open; the inner check keeps two threads
        // that both saw null from opening it twice.
        if (prefs == null) {
            synchronized (PrefsHelper.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences("fun_live_tips", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }


    public static void putInt(Context context, String key, int value) {
        // commit writes synchronously before it returns; its boolean result is discarded.
        PrefsHelper.getPrefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return PrefsHelper.getPrefs(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PrefsHelper.getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return PrefsHelper.getPrefs(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsHelper.getPrefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * A missing key reads as false; getBooleanWithDefault takes another default.
     */
    public static boolean getBoolean(Context context, String key) {
        return PrefsHelper.getPrefs(context).getBoolean(key, false);
    }

    public static boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        return PrefsHelper.getPrefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Unboxing a null Float throws here. getFloat swaps a null default for 0f, but the long
     * methods do no such thing.
     */
    public static void putFloat(Context context, String key, Float value) {
        PrefsHelper.getPrefs(context).edit().putFloat(key, value).commit();
    }

    public static Float getFloat(Context context, String key, Float defValue) {
        return PrefsHelper.getPrefs(context).getFloat(key, defValue != null ? defValue : 0f);
    }

    public static void putLong(Context context, String key, Long value) {
        PrefsHelper.getPrefs(context).edit().putLong(key, value).commit();
    }

    public static Long getLong(Context context, String key, Long defValue) {
        return PrefsHelper.getPrefs(context).getLong(key, defValue);
    }
}
