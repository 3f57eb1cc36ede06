/*
 * Reusable Runnable that carries one DeferredCall through the scheduler. Its state moves from 0
 * (idle) to either 4 (waiting to enter the worker queue) or 1 (ready), then to 2 while running,
 * and runBlock returns it to 0 through releaseTask. Queues 1 to 4 pass through the worker queue
 * first, queue 6 runs on the callback pool, and the rest run on the handler thread.
 */
package com.tortezo.datouduobao.core;

import android.os.Handler;

public class ScheduledTask implements Runnable {
    public DeferredCall block = null;
    public Handler handler = null;
    // 0 空闲, 1 待执行, 2 执行中, 4 待加入执行队列
    public int state = 0;
    public int queueIndex = 0;

    protected ScheduledTask() {
    }

    /**
     * Requires state 2. It runs the block, logs any throwable and reposts it to the main thread,
     * then releases the task back to the pool.
     */
    final void runBlock() {
        if (this.block != null) {
            try {
                this.block.onResult(false);
            } catch (Throwable err) {
              Logger.error("mBlock.desc = " + this.block.callSite);
              Logger.logUncaughtException(Thread.currentThread(), err);
                //再次返回主线程抛出
                TaskScheduler.INSTANCE.getHandler(0).postAtFrontOfQueue(new ErrorRethrower(this, err));
            }
        }
        Logger.assertTrue(this.state == 2);
        synchronized (TaskScheduler.INSTANCE) {
            TaskScheduler.INSTANCE.releaseTask(this);
        }
    }

    @Override
    public void run() {
        synchronized (TaskScheduler.INSTANCE) {
            // This is the first run from the handler for queues 1 to 4, so the next run comes from
            // a QueueWorker.
            if (this.state == 4) {  //需要排队的任务放入执行队列
                this.state = 1;
                TaskScheduler.postToQueue(TaskScheduler.INSTANCE, this);
                return;
            } else if (this.state != 1) {   //不是待执行状态直接返回
                return;
            }
            this.state = 2;
            // Queue 6 leaves the lock and runs its block through TaskRunner on the callback pool.
            if (this.queueIndex == 6) {
                TaskScheduler.runOnCallbackPool(TaskScheduler.INSTANCE, new TaskRunner(this));
                return;
            }
        }
        // The block runs outside the scheduler lock, so it does not hold that lock while it
        // executes.
        this.runBlock();
    }
}
