/*
 * Delivers a deferred single click for a DoubleClickHelper. It calls the helper's listener with
 * the click's view and data, then drops the click's entry from the helper's pending map, which is
 * keyed by view.
 */
package com.zendavo.app.main.dynamic.video;

class DeferredRemovalRunnable implements Runnable {
    final DoubleClickHelper.PendingClick task;
    final DoubleClickHelper owner;

    DeferredRemovalRunnable(DoubleClickHelper.PendingClick click, DoubleClickHelper helper) {
        this.task = click;
        this.owner = helper;
    }

    @Override
    public void run() {
        if (this.task.mView != null) {
            if (this.owner.mListener != null) {
                this.owner.mListener.onSingleClick(this.task.mView, this.task.mData);
            }

            // Removal runs whether or not a listener is set, so the entry is cleared even when
            // nobody is listening.
            this.owner.mPendingClicks.remove(this.task.mView);
        }
    }
}
