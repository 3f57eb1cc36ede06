/*
 * Worker loop that runs on the scheduler's pool. It repeatedly takes the next eligible task, runs
 * it and clears its queue's busy flag. When nothing is eligible it exits and lowers the running
 * worker count, so enqueue can start a fresh worker later.
 */
package com.tortezo.datouduobao.core;

class QueueWorker implements Runnable {
    final TaskScheduler scheduler;

    QueueWorker(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        while (true) {
            ScheduledTask task = this.scheduler.takeNextTask();
            // Null means the queue is empty, or every remaining task belongs to a paused queue
            // that is already busy.
            if (task == null) {
                break;
            }
            QueueState state = (QueueState) this.scheduler.queueStates.get(task.queueIndex);
            Logger.debug("VLScheduler Executor 执行开始=" + task + " " + task.queueIndex + " >> " + state.isPaused());
            task.run();
            QueueState s = scheduler.queueStates.get(task.queueIndex);
            // Busy is cleared after every task, which lets the next task of a paused queue be
            // taken.
            s.setBusy(false);
            Logger.debug("VLScheduler Executor 执行结束" + task + " " + task.queueIndex + " >> " + state.isPaused());
        }
        // The count is lowered under queueLock, the same lock enqueue holds when it decides
        // whether to start a worker.
        synchronized (this.scheduler.queueLock) {
            this.scheduler.runningWorkers = (-1 + this.scheduler.runningWorkers);
            return;
        }
    }
}
