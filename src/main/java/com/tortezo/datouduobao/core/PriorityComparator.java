/*
 * Orders ScheduledTask objects by queueIndex in ascending order, so the scheduler's sorted queue
 * puts lower queue indices first.
 */
package com.tortezo.datouduobao.core;

import java.util.Comparator;

class PriorityComparator implements Comparator {
    final TaskScheduler scheduler;

    PriorityComparator(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public int compare(Object first, Object second) {
        return comparePriority((ScheduledTask) first, (ScheduledTask) second);
    }

    public int comparePriority(ScheduledTask task1, ScheduledTask task2) {
        int state1 = task1.queueIndex;
        int state2 = task2.queueIndex;
        // Equal indices give -1 and never 0; for example, 3 vs 1 gives 1, and 1 vs 3 gives -1.
        return state1 > state2 ? 1 : -1;
    }
}
