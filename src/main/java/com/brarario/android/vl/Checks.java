/*
 * Static helpers, all logging under the "VL" tag. check fails fast with an unchecked exception,
 * and the log helpers work at debug, warning and error levels.
 */
package com.brarario.android.vl;

import android.util.Log;

/**
 * 断言与日志
 */
public class Checks {

    private static final String TAG = "VL";

    private Checks() {
    }

    /**
     * 断言, 不成立时抛出 IllegalStateException
     *
     * @param condition 条件
     */
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("check failed");
        }
    }

    /**
     * 调试日志
     *
     * @param format 内容(有参数时按 String.format 格式化)
     * @param args   参数
     */
    public static void log(String format, Object... args) {
        // Without args the text is logged as is, so a literal % in it is not parsed as a format.
        String msg = (args == null || args.length == 0) ? format : String.format(format, args);
        // valueOf turns a null message into "null" instead of failing inside Log.
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * 警告日志
     */
    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    /**
     * 错误日志
     */
    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
