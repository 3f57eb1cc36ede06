/*
 * Task that, when executed, passes the stored enabled flag to the listener's onResult, whatever
 * the runUiThread argument.
 */
package com.brarario.android.vl;

class CallbackTask extends ActivityTask {

    final ShareListener callback;
    final boolean enabled;

    CallbackTask(ShareListener callback, boolean enabled) {
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    protected void execute(boolean runUiThread) {
        this.callback.onResult(this.enabled);
    }
}
