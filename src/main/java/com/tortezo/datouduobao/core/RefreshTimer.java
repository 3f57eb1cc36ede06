/*
 * Drives RefreshHandler with periodic ticks: start replaces any running task with a new
 * TimerTickTask on a java.util.Timer, and stop cancels both the task and the timer.
 */
package com.tortezo.datouduobao.core;

import android.os.Handler;

import java.util.Timer;

class RefreshTimer {
    final DTRefreshLayout layout;

    private Timer timer;
    private TimerTickTask task;

    private Handler handler;

    public RefreshTimer(DTRefreshLayout layout, Handler handler) {
        this.layout = layout;

        this.handler = handler;
        timer = new Timer();
    }

    public void start(long delay, long period) {
        if (task != null) {
            task.cancel();
            task = null;
        }
        task = new TimerTickTask(this, handler);
        // A cancelled Timer cannot schedule again, and stop discards it, so start builds a new
        // one.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, delay, period);
    }

    public void stop(){
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
