/*
 * Runnable that calls runBlock on its ScheduledTask when the callback pool runs it.
 */
package com.tortezo.datouduobao.core;

class TaskRunner implements Runnable {
    final ScheduledTask task;

    TaskRunner(ScheduledTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.runBlock();
    }
}
