/*
 * Holds the arguments of one dialog request; when this deferred call runs, it passes them
 * unchanged to DialogUtils.showDialog.
 */
package com.tortezo.datouduobao.core;

class ActivityDialogAction extends DeferredCall {
    final DTActivity activity;
    final String title;
    final CharSequence message;
    final boolean cancelable;
    final OneShotCallback callback;
    ActivityDialogAction(DTActivity activity, String title, CharSequence message, boolean cancelable, OneShotCallback callback) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean cancel) {
        // The cancel flag is not checked, so the dialog is shown either way.
        DialogUtils.showDialog(activity, title, message, cancelable, callback);
    }
}
