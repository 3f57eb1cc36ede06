/*
 * Listener that finishes one feed load for DynamicsFragment. It turns the manager's result into a
 * redrawn list and an end-of-data flag, then passes the outcome on to the list loader's callback.
 */
package com.zendavo.app.dynamic.fragment;

import com.brarario.android.vl.ShareListener;

/**
 * Rebuilds the list after a load and tells the list loader how it ended; after the last page
 * (hasnextpage 0) the loader asks for no further page.
 */
class DynamicsCallback extends ShareListener<Object> {
    final DynamicsFragment fragment;
    final ShareListener<Object> callback;

    DynamicsCallback(DynamicsFragment fragment, Object holder, int mode, ShareListener<Object> callback) {
        super(holder, mode);
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        // The steps run in order: redraw the rows from the manager's list, mark the list ended if
        // the manager's last hasnextpage was 0, then notify the loader.
        if (success) {
            fragment.renderDynamics();
            if (fragment.dynamicsManager.getHasNextPage() == 0) fragment.listHelper.markNoMoreData();
            if (callback != null) callback.notifySuccess();
        } else if (callback != null) {
            // On failure the list is left as it was, and the code and message are forwarded. If no
            // callback was given, a failure has no effect.
            callback.notifyFailure(getResultCode(), getMessage());
        }
    }
}
