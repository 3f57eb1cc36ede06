/*
 * Receives a page of MessageItem from a query and updates MessageListActivity. The outcome then
 * goes to the list's loader callback.
 */
package com.zendavo.app.message;

import com.brarario.android.vl.ShareListener;

import java.util.List;

/**
 * Shows a page of queried messages, then tells the list's loader how it went.
 */
class MessageLoadCallback extends ShareListener<List<MessageItem>> {
    final MessageListActivity activity;
    /**
     * Passed to updateMessages unchanged.
     */
    final boolean option;
    final ShareListener<Object> callback;

    MessageLoadCallback(MessageListActivity activity, Object holder, int mode, boolean option, ShareListener<Object> callback) {
        super(holder, mode);
        this.activity = activity;
        this.option = option;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // The messages are shown before the loader is told, so the list settles on the new
            // rows.
            activity.updateMessages(option, getData());
            if (callback != null) callback.notifySuccess();
        } else if (callback != null) {
            // A failure passes the result code, error code and message through unchanged.
            callback.notifyFailure(getResultCode(), getErrorCode(), getMessage());
        }
    }
}
