/*
 * Task that shows a loading dialog with a cancel listener and replaces any dialog the activity
 * already has. It does nothing if the activity asked to skip the next progress dialog.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

class ShowCancelableProgressTask extends ActivityTask {
    final VLActivity activity;
    final String title;
    final String message;
    final boolean cancelable;
    final DialogInterface.OnCancelListener cancelListener;

    ShowCancelableProgressTask(VLActivity activity, String title, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void execute(boolean runUiThread) {
        // The skip flag is one-shot: it suppresses this show, is reset, and the following show
        // goes through.
        if (this.activity.skipNextProgress) {
            this.activity.skipNextProgress = false;
        } else {
            // The old dialog is dismissed before the field is overwritten, so it is not left on
            // screen without a reference.
            if (this.activity.progressDialog != null) {
                Dialogs.dismissProgressDialog(this.activity.progressDialog);
                this.activity.progressDialog = null;
            }
            this.activity.progressDialog = Dialogs.createLoadingDialog(activity, title, message, cancelable);
            // The listener is attached after creation and fires only if a cancelable dialog is
            // cancelled.
            this.activity.progressDialog.setOnCancelListener(cancelListener);
        }
    }
}
