/*
 * Runs ActivityTask objects on the main thread, a shared cached pool or one serial thread, chosen
 * by mode, with an optional delay in milliseconds. post wraps each task in a ToastView, stores
 * that wrapper on the task, and hands it to the Handler or executor for that mode. ToastView sets
 * the task's running flag around execute. All threads are daemon threads from a single factory,
 * and the main Handler is created on first use.
 */
package com.brarario.android.vl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 任务调度器
 * mode 0: 主线程(投递)  1: 主线程(已在主线程时立即执行)  2: 后台线程池  其他: 后台串行线程
 */
public class Dispatcher {

    public static final int MODE_MAIN = 0;
    public static final int MODE_MAIN_NOW = 1;
    public static final int MODE_BACKGROUND = 2;

    /**
     * Created lazily by getMainHandler under the instance lock and bound to the main looper
     * whatever thread asks.
     */
    private Handler mainHandler;

    /**
     * 后台线程为守护线程, 不阻止进程退出
     */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "vl-dispatcher");
            t.setDaemon(true);
            return t;
        }
    };

    public static final Dispatcher instance = new Dispatcher();

    /**
     * pool runs background tasks in parallel, serial runs the other modes one at a time in order,
     * and timer only waits out the delays of background tasks.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(DAEMON);
    private final ScheduledExecutorService serial = Executors.newSingleThreadScheduledExecutor(DAEMON);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(DAEMON);

    private Dispatcher() {
    }

    private synchronized Handler getMainHandler() {
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        return this.mainHandler;
    }

    /**
     * 投递任务
     *
     * @param delay 延迟(毫秒)
     * @param mode  线程模式
     * @param task  任务
     */
    public void post(int delay, int mode, ActivityTask task) {
        if (task == null) {
            return;
        }
        final ToastView entry = new ToastView(task);
        // The task keeps a link to its wrapper.
        task.toastView = entry;
        if (mode == MODE_MAIN || mode == MODE_MAIN_NOW) {
            // A task runs inline only with mode 1, no delay and the caller on the main thread;
            // every other main case is posted to the Handler.
            if (mode == MODE_MAIN_NOW && delay <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
                entry.run();
            } else if (delay > 0) {
                getMainHandler().postDelayed(entry, delay);
            } else {
                getMainHandler().post(entry);
            }
        } else if (mode == MODE_BACKGROUND) {
            if (delay > 0) {
                // The timer thread only waits out the delay and then passes the task to the pool,
                // so a long task cannot hold up other delayed tasks.
                this.timer.schedule(new Runnable() {
                    @Override
                    public void run() {
                        pool.execute(entry);
                    }
                }, delay, TimeUnit.MILLISECONDS);
            } else {
                this.pool.execute(entry);
            }
        } else {
            // Any unknown mode lands here. Tasks run one after another in delay order, and a
            // negative delay is clamped to 0.
            this.serial.schedule(entry, Math.max(delay, 0), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 已投递任务的执行入口
     */
    public static class ToastView implements Runnable {

        final ActivityTask task;

        ToastView(ActivityTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // running is true only while execute runs; the finally clears it even when execute
            // throws.
            this.task.running = true;
            try {
                this.task.execute(false);
            } finally {
                this.task.running = false;
            }
        }
    }
}
