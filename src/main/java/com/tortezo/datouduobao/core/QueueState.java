/*
 * Per-queue flags read by the scheduler. Paused makes a queue hand out one task at a time, and
 * busy marks that one of its tasks has been taken but has not finished.
 */
package com.tortezo.datouduobao.core;

class QueueState {
    final TaskScheduler scheduler;

    /**
     * When true, takeNextTask returns at most one task of this queue until busy is cleared.
     */
    private volatile boolean paused;
    private volatile boolean busy;


    QueueState(TaskScheduler scheduler) {
        this.scheduler = scheduler;
        paused = false;
        busy = false;
    }

    synchronized public boolean isPaused() {
        return paused;
    }

    synchronized public void setPaused(boolean paused) {
        this.paused = paused;
    }

    synchronized public boolean isBusy() {
        return busy;
    }

    synchronized public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
