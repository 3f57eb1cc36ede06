/*
 * Two lazily created shared executors: a main-looper Handler for callbacks and an unbounded cached
 * thread pool for background work. Both getters are synchronized, so only one of each is made.
 */
package com.zendavo.basemodule.network.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行器：回调任务投递到主线程，耗时任务交给后台线程池
 */
public class AsyncExecutor {

    private static Handler mainHandler;

    private static ExecutorService backgroundExecutor;

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static synchronized ExecutorService getBackgroundExecutor() {
        if (backgroundExecutor == null) {
            backgroundExecutor = Executors.newCachedThreadPool();
        }
        return backgroundExecutor;
    }

    /**
     * 投递到主线程执行，即使当前就在主线程也不会立即执行
     */
    public static void execute(Runnable runnable) {
        // Behaves exactly like post.
        getMainHandler().post(runnable);
    }

    /**
     * 投递到主线程执行
     */
    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * 在主线程执行：当前就在主线程时立即执行，否则投递
     */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the current thread is the main thread; if so, the
        // runnable runs synchronously before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * 在后台线程执行
     */
    public static void runInBackground(Runnable runnable) {
        // The cached pool reuses idle threads and starts new ones without limit when all are busy.
        getBackgroundExecutor().execute(runnable);
    }
}
