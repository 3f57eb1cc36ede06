/*
 * Deferred step that closes the activity held by its ConfirmCallback, whatever the succ flag is.
 */
package com.tortezo.datouduobao.main.order;

import com.tortezo.datouduobao.core.DeferredCall;

class FinishCallback extends DeferredCall {
    final ConfirmCallback parent;

    FinishCallback(ConfirmCallback parent) {
        this.parent = parent;
    }

    @Override
    protected void onResult(boolean succ) {
        parent.activity.finish();
    }
}
