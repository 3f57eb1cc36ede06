/*
 * Same delivery as ResultRunnable, but as a DeferredCall posted through TaskScheduler; its own
 * cancel argument is ignored in favour of the stored success.
 */
package com.tortezo.datouduobao.core;

class ResultTask extends DeferredCall {
    final OneShotCallback task;
    final boolean success;
    final OneShotCallback callback;

    ResultTask(OneShotCallback task, boolean success, OneShotCallback callback) {
        this.task = task;
        this.success = success;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean cancel) {
        task.onResult(success);
        if (callback != null) {
            callback.finish();
        }
    }
}
