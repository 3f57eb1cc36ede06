/*
 * Forwards a string request's outcome to the caller listener, and on success queues a task that
 * refetches the current user's info.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.ShareListener;

class MobileBindCallback extends ShareListener<String> {

    final UserManager manager;
    final ShareListener callback;

    MobileBindCallback(UserManager manager, Object tag, int timeout, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
    }

    protected void onResult(boolean success) {
        if (success) {
            if (callback != null) {
                callback.notifySuccess();
                DelayedRefreshTask task = new DelayedRefreshTask(MobileBindCallback.this);
                // The refetch is queued only when a caller listener exists, and only after success
                // has been reported to it.
                Dispatcher.instance.post(0, 2, task);

            }
        } else {
            if (callback != null) {
                // Unlike the byte-array callbacks, a failure keeps the request's own result code.
                callback.notifyFailure(getResultCode(), getMessage());

            }
        }
    }
}
