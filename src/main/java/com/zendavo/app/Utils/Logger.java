/*
 * Wraps Android logging. Only logError forwards the tag and message to Log.e; the other levels and
 * logArgs return without writing anything.
 */
package com.zendavo.app.Utils;

import android.util.Log;

public class Logger {
    public static void logError(String Tag, String msg) {
        Log.e(Tag,msg);
    }

    public static void logInfo(String Tag, String msg) {
    }

    public static void logWarning(String Tag, String msg) {
    }

    public static void logDebug(String Tag, String msg) {
    }

    public static void logVerbose(String Tag, String msg) {
    }

    public static void logArgs(String Tag, Object... args) {
    }
}
