/*
 * Runs on the Timer's background thread and only sends an empty message, so the offset updates
 * happen on the handler's thread.
 */
package com.tortezo.datouduobao.core;

import android.os.Handler;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
    final RefreshTimer owner;

    private Handler handler;
    public TimerTickTask(RefreshTimer timer, Handler handler) {
        super();
        owner = timer;
        this.handler = handler;

    }

    @Override
    public void run() {
        handler.obtainMessage().sendToTarget();
    }
}
