/*
 * Request callback for DBMyOrderChooseAddrActivity. On success it publishes event 4089 with no
 * payload, then posts a FinishCallback (arguments 500 and 0) that closes the activity. On failure
 * it does nothing, and the screen stays open.
 */
package com.tortezo.datouduobao.main.order;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.TaskScheduler;
import com.tortezo.datouduobao.plugins.AppGlobals;

class ConfirmCallback extends AsyncRequest {
    final DBMyOrderChooseAddrActivity activity;

    ConfirmCallback(DBMyOrderChooseAddrActivity activity, Object tag, int returnType) {
        super(tag, returnType);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean succ) {
        if (succ) {
            AppGlobals.getEventDispatcher().publish(4089, null, null);
            TaskScheduler.INSTANCE.postTask(500, 0, new FinishCallback(this));
        }
    }
}
