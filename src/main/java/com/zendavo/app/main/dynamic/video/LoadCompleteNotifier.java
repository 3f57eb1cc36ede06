/*
 * PageLoadCallback.onFinish posts this through AsyncExecutor. It reports the request as complete,
 * with no data, to the controller's event callback if one is set.
 */
package com.zendavo.app.main.dynamic.video;

class LoadCompleteNotifier implements Runnable {
    final PageLoadCallback owner;

    LoadCompleteNotifier(PageLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        if (this.owner.owner.eventCallback != null) {
            this.owner.owner.eventCallback.onEvent(this.owner.requestTag, true, null);
        }
    }
}
