/*
 * A future that belongs to a TaskGroup; each result, success or failure, counts toward the group's
 * completion.
 */
package com.brarario.android.vl;

class GroupFuture extends ShareListener {

    final EventBus.TaskGroup group;

    GroupFuture(EventBus.TaskGroup group, Object type, int tag) {
        super(type, tag);
        this.group = group;
    }

    @Override
    protected void onResult(boolean successed) {

        // Locks on the group, as its synchronized methods do, so count and done are read and
        // changed together.
        synchronized (this.group) {

            this.group.count++;

            // Fires only once the callback is set and this result brings count up to the number of
            // futures.
            if (this.group.done && (this.group.count == this.group.futures.size())) {

                this.group.fireIfDone();
            }
        }
    }
}
