package com.tortezo.datouduobao.core;

/**
 * UncaughtException处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Logs the exception, then passes it to the previous default handler or ends the process.
     */
    @Override
    public void uncaughtException(Thread arg0, Throwable arg1) {
        Logger.logUncaughtException(arg0, arg1);
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(arg0, arg1);
        } else {
            System.exit(1);
        }
    }

}
