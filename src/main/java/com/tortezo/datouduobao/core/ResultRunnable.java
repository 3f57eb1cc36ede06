/*
 * Handler-posted step of OneShotCallback completion: passes the stored success flag to the task's
 * onResult, then finishes the chained callback if one is set.
 */
package com.tortezo.datouduobao.core;

class ResultRunnable implements Runnable {
    final OneShotCallback task;
    final boolean success;
    final OneShotCallback callback;

    ResultRunnable(OneShotCallback task, boolean success, OneShotCallback callback) {
        this.task = task;
        this.success = success;
        this.callback = callback;
    }

    @Override
    public void run() {
        task.onResult(success);
        if (callback != null) {
            callback.finish();
        }
    }
}
