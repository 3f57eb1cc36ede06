/*
 * Task that shows a loading dialog with no cancel listener and replaces any existing one. It does
 * nothing if the activity set the one-shot skip flag.
 */
package com.brarario.android.vl;

class ShowProgressTask extends ActivityTask {
    final VLActivity activity;
    final String title;
    final String message;
    final boolean cancelable;

    ShowProgressTask(VLActivity activity, String title, String message, boolean cancelable) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    protected void execute(boolean runUiThread) {
        // When skipped, the flag is cleared and any dialog already showing stays as it is.
        if (this.activity.skipNextProgress) {
            this.activity.skipNextProgress = false;
        } else {
            if (this.activity.progressDialog != null) {
                Dialogs.dismissProgressDialog(this.activity.progressDialog);
                this.activity.progressDialog = null;
            }
            // The new dialog is stored so that later dismiss or update tasks can reach it.
            this.activity.progressDialog = Dialogs.createLoadingDialog(activity, title, message, cancelable);
        }
    }
}
