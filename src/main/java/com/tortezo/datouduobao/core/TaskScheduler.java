package com.tortezo.datouduobao.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that runs DeferredCall blocks on numbered queues: queue 0 on the main looper, and
 * queues 1 to 4 and 6 on one shared HandlerThread. postTask binds each block to a pooled
 * ScheduledTask and posts it. Tasks of queues 1 to 4 come back through enqueue into a sorted
 * vector, which up to four QueueWorker threads drain via takeNextTask; a paused queue yields one
 * task at a time. Queue 6 runs on a two-thread callback pool. The instance lock guards the task
 * pool and the queue, while queueLock guards runningWorkers.
 */
public class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();
    /**
     * Pool of ScheduledTask objects, reused whenever a task's state is 0. The pool only grows.
     */
    private List<ScheduledTask> pendingTasks = new ArrayList<ScheduledTask>();
    /**
     * Number of bound tasks: bindTask raises it, releaseTask lowers it, and it is asserted never
     * to go negative.
     */
    private int taskCount = 0;
    private Handler mainHandler = null;

    //除了UI线程，其他的线程队列共用这一个handler线程
    private Handler workerHandler = null;
    //执行队列
    volatile Map<Integer, QueueState> queueStates;
    //运行中工作队列数
    int runningWorkers = 0;
    //最大线程工作队列数
    private int maxWorkers = 4;
    //可执行的任务队列
    private Vector<ScheduledTask> queue = new Vector<ScheduledTask>();
    /**
     * Sized by maxWorkers, the same cap enqueue places on runningWorkers, so every started worker
     * gets a thread.
     */
    private ExecutorService workerPool = Executors.newScheduledThreadPool(maxWorkers);
    /**
     * Two threads that run the blocks of queue 6.
     */
    private ExecutorService callbackPool = Executors.newScheduledThreadPool(2);

    /**
     * Guards runningWorkers, which enqueue and exiting QueueWorkers both change.
     */
    final Object queueLock = new Object();

    // 供 ScheduledTask 调用私有方法
    static void postToQueue(TaskScheduler scheduler, ScheduledTask task) {
        scheduler.enqueue(task);
    }

    static void runOnCallbackPool(TaskScheduler scheduler, Runnable runnable) {
        scheduler.executeOnCallbackPool(runnable);
    }

    private TaskScheduler() {
        initQueueStates();
        // Queue 1 starts paused, so takeNextTask hands out only one of its tasks at a time.
        this.setPaused(1, true);
    }

    /**
     * Only queues 1 to 4 get a state, so setPaused needs an index in that range.
     */
    private void initQueueStates() {
        this.queueStates = new HashMap<Integer, QueueState>();
        this.queueStates.put(1, new QueueState(this));
        this.queueStates.put(2, new QueueState(this));
        this.queueStates.put(3, new QueueState(this));
        this.queueStates.put(4, new QueueState(this));
    }

    private synchronized void executeOnCallbackPool(Runnable runnable) {
        this.callbackPool.execute(runnable);
    }

    /**
     * Adds the task, re-sorts the queue by queueIndex and starts a worker if fewer than maxWorkers
     * are running. With four workers already running, the task waits until one of them takes it.
     */
    private synchronized void enqueue(ScheduledTask task) {
        Logger.debug("VLScheduler:postToQueue添加到执行队列");
        this.queue.addElement(task);
        Collections.sort(this.queue, new PriorityComparator(this));
        synchronized (queueLock) {
            if (this.runningWorkers < this.maxWorkers) {
                this.runningWorkers++;
                this.workerPool.execute(createWorker());
            }
        }
    }

    /**
     * Scans in sorted order and returns the first task whose queue is unpaused, or paused but not
     * busy, and marks that paused queue busy. For example, with queue 1 paused and busy, a queue 1
     * task is skipped and a later queue 2 task is taken. Returns null if no task qualifies.
     */
    final synchronized ScheduledTask takeNextTask() {
        ScheduledTask result = null;
        for (int i = 0; i < this.queue.size(); i++) {
            ScheduledTask task = this.queue.get(i);
            QueueState state = queueStates.get(task.queueIndex);
            if (state.isPaused()) {
                if (state.isBusy() == false) {
                    state.setBusy(true);
                    result = task;
                    break;
                }
            } else {
                result = task;
                break;
            }
        }
        if (result != null)
            this.queue.remove(result);
        return result;
    }

    /**
     * The index must be a key of queueStates, which is 1 to 4.
     */
    public void setPaused(int index, boolean paused) {
        QueueState state = this.queueStates.get(index);
        state.setPaused(paused);
    }

    private Runnable createWorker() {
        return new QueueWorker(this);
    }

    /**
     * Creates handlers lazily. Index 0 gets the main looper, indexes 1 to 4 and 6 share one
     * started HandlerThread, and any other index fails the assertion and returns null.
     */
    public synchronized Handler getHandler(int queueIndex) {
        Handler handler = null;
        if (queueIndex == 0) {
            if (this.mainHandler == null) {
                this.mainHandler = new Handler(Looper.getMainLooper());
                Logger.assertTrue(this.mainHandler != null);
            }
            handler = this.mainHandler;
        } else if (queueIndex == 1 || queueIndex == 2 || queueIndex == 3 || queueIndex == 4 || queueIndex == 6) {
            if (this.workerHandler == null) {  //其他线程使用同一个线程
                HandlerThread thread = new HandlerThread("SchedulerHandler");
                thread.start();
                this.workerHandler = new Handler(thread.getLooper());
            }
            handler = this.workerHandler;
        } else {
            Logger.assertTrue(false);
        }
        return handler;
    }

    /**
     * Negative delays become 0. The block must be unbound and not done; done stays true while the
     * block is scheduled and releaseTask clears it. The first idle pooled task is reused, and a
     * new one is added only if none is idle.
     */
    public synchronized DeferredCall postTask(int delayMillis, int queueIndex, DeferredCall block) {
        delayMillis = (delayMillis < 0 ? 0 : delayMillis);
        Logger.assertTrue(block != null && block.listener == null && block.done == false && delayMillis >= 0);
        block.done = true;
        ScheduledTask task = null;
        Iterator iterator = this.pendingTasks.iterator();
        while (iterator.hasNext())
        {
            ScheduledTask candidate =  (ScheduledTask) iterator.next();
            if (candidate.state != 0)
                continue;
            task = candidate;
            break;
        }
        if (task == null) {
            task = new ScheduledTask();
            this.pendingTasks.add(task);
        }
        this.bindTask(task, block, queueIndex);
        // Queues 1 to 4 start in state 4, so their first handler run moves them into the worker
        // queue. All other queues start ready at state 1.
        if (queueIndex == 3 || queueIndex == 1 || queueIndex == 2 || queueIndex == 4) {
            task.state = 4;
        } else {
            task.state = 1;
        }
        if (delayMillis == 0) {
            // Handler.post and postDelayed return false when the looper is exiting, and the
            // assertion reports that case.
            Logger.assertTrue(task.handler.post(task));
        } else {
            Logger.assertTrue(task.handler.postDelayed(task, delayMillis));
        }
        return block;
    }

    /**
     * Links the task and the block both ways, resolves the handler from the queue index and counts
     * the binding.
     */
    private void bindTask(ScheduledTask task, DeferredCall block, int queueIndex) {
        task.block = block;
        task.handler = this.getHandler(queueIndex);
        task.block.listener = task;
        task.queueIndex = queueIndex;
        this.taskCount++;
    }

    /**
     * Called under the scheduler lock from runBlock. It unlinks the block so the block can be
     * posted again, and returns the task to the idle pool.
     */
    final void releaseTask(ScheduledTask task) {
        if (task.block != null) {
            task.block.done = false;
            task.block.listener = null;
        }
        task.block = null;
        task.handler = null;
        task.state = 0;
        this.taskCount--;
        Logger.assertTrue(this.taskCount >= 0);
    }
}
