/*
 * Handles the result of a refresh-header load. It sets the controller's header state to 1 on
 * failure or 0 on success, then posts a DelayedCallbackTask through the shared Dispatcher.
 */
package com.zendavo.app.view;

import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.ShareListener;

class DelayedCallback extends ShareListener<Object> {
    final PullRefreshController.RefreshHeader owner;

    DelayedCallback(PullRefreshController.RefreshHeader header, Object tokenId, int callbackId) {
        super(tokenId, callbackId);
        this.owner = header;
    }

    @Override
    protected void onResult(boolean success) {
        owner.controller.listView.setHeaderState(!success ? 1 : 0);
        Dispatcher.instance.post(1000, 0, new DelayedCallbackTask(this));
    }
}
