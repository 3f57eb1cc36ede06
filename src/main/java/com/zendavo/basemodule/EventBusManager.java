/*
 * Wraps one process-wide greenrobot EventBus behind a lazily created singleton. getEventBus builds
 * the bus on first use, with a fixed pool of poolSize threads at threadPriority as its executor.
 * Every register, unregister and post call goes through that one instance. Pool threads are
 * non-daemon and named event-pool-N-thread-M.
 */
package com.zendavo.basemodule;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class EventBusManager {

    private static EventBusManager instance;

    private org.greenrobot.eventbus.EventBus eventBus;

    /**
     * Read only once, when getEventBus first builds the bus.
     */
    private int poolSize = defaultPoolSize;

    private int threadPriority = defaultThreadPriority;

    /**
     * handler thread pool size
     */
    public static final int defaultPoolSize = 20;

    /**
     * handler thread priority
     */
    public static final int defaultThreadPriority = 3;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    /**
     * Creates a {@link ThreadPoolExecutor} configured with the specified
     * parameters.
     *
     * @param size the number of threads in the pool, started and idle
     * @param priority the thread priority
     * @return a thread pool
     */
    public static ThreadPoolExecutor createExecutor(int size, int priority) {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        // Core and maximum size are equal and the queue is unbounded, so the pool never grows past
        // size threads and extra tasks wait in the queue.
        return new ThreadPoolExecutor(size, size, 0, TimeUnit.MILLISECONDS, queue,
                createThreadFactory(priority, "event-pool-"));
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new PoolThreadFactory(threadPriority, threadNamePrefix);
    }

    private static class PoolThreadFactory implements ThreadFactory {

        /**
         * Static, so every factory in the process gets its own pool number in its thread names.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final int priority;
        private final String namePrefix;

        PoolThreadFactory(int threadPriority, String threadNamePrefix) {
            priority = threadPriority;
            group = Thread.currentThread().getThreadGroup();
            // The first factory built with "event-pool-" gives the prefix "event-pool-1-thread-".
            namePrefix = threadNamePrefix
                    + poolNumber.getAndIncrement()
                    + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 leaves the choice to the VM, and the counter yields names such as
            // event-pool-1-thread-1, then -2.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status from the creating thread, so it is cleared to keep
            // pool threads non-daemon.
            if (t.isDaemon())
                t.setDaemon(false);
            t.setPriority(priority);
            return t;
        }
    }


    /**
     * Registers the subscriber object to start receiving events, unless it is
     * already registered.
     */
    public void register(Object subscriber) {
        // EventBus throws if a subscriber registers twice, so a repeated register here is silently
        // ignored.
        if (!getEventBus().isRegistered(subscriber)) {
            getEventBus().register(subscriber);
        }
    }

    /**
     * Unregisters the subscriber so that it will not receive events anymore,
     * if it is registered.
     */
    public void unregister(Object subscriber) {
        if (getEventBus().isRegistered(subscriber)) {
            getEventBus().unregister(subscriber);
        }
    }

    /**
     * Posts an event to interested subscribers.
     */
    public void post(Object event) {
        // Subscribers whose thread mode runs off the posting thread are served by the pool set up
        // in getEventBus.
        getEventBus().post(event);
    }

    public org.greenrobot.eventbus.EventBus getEventBus() {
        // Built once and reused, so later changes to poolSize or threadPriority would not affect
        // the running bus.
        if (eventBus == null) {
            eventBus = org.greenrobot.eventbus.EventBus.builder()
                    .executorService(createExecutor(poolSize, threadPriority))
                    .build();
        }
        return eventBus;
    }

}
