package com.tortezo.datouduobao.core;

import android.os.Handler;

import java.util.HashSet;

/**
 * A callback that completes at most once. On completion, onResult() is posted to the
 * handler if one is set, otherwise it is scheduled through TaskScheduler.
 */
public abstract class OneShotCallback {
    // Holds pending callbacks whose completions have not yet been called.
    private static HashSet<OneShotCallback> pending = new HashSet<OneShotCallback>();

    private Handler handler;
    private Object owner;
    private int group;
    private boolean finished;
    private boolean success;
    private int code;
    private String message;

    protected abstract void onResult(boolean success);


    /**
     * Finishes the running task and triggers the task's completion callback.
     */
    public void finish() {
        complete(true, 0, null, null);
    }

    /**
     * Only the first completion takes effect, and the check-and-set happens under the shared lock.
     * After the first completion, callback is finished once onResult has run.
     */
    private void complete(boolean success, int code, String message, OneShotCallback callback) {
        synchronized (pending) {
            if (finished) {
                return;
            }
            finished = true;
            if (owner != null) {
                pending.remove(this);
            }
        }
        this.success = success;
        this.code = code;
        this.message = message;


        // With no handler, the result goes to TaskScheduler under this callback's group.
        if (handler != null) {
            handler.post(new ResultRunnable(this, success, callback));
        }
        else {
            TaskScheduler.INSTANCE.postTask(0, group, new ResultTask(this, success, callback));
        }
    }
}
