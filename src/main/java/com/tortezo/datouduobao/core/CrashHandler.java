package com.tortezo.datouduobao.core;

/**
 * UncaughtException处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Only logs the exception; the default handler is not called afterwards.
     */
    @Override
    public void uncaughtException(Thread arg0, Throwable arg1) {
        Logger.logUncaughtException(arg0, arg1);
    }

}
