/*
 * Task that DelayedCallback posts to the Dispatcher; it keeps a reference back to that callback in
 * parent.
 */
package com.zendavo.app.view;

import com.brarario.android.vl.ActivityTask;

class DelayedCallbackTask extends ActivityTask {
    final DelayedCallback parent;

    DelayedCallbackTask(DelayedCallback delayedCallback) {
        super();
        this.parent = delayedCallback;
    }

    @Override
    protected void execute(boolean cancelled) {
    }
}
