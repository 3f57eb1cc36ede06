/*
 * Task that closes the activity's current progress dialog, clears the reference and notifies an
 * optional listener of success.
 */
package com.brarario.android.vl;

class DismissDialogTask extends ActivityTask {
    final VLActivity activity;
    final ShareListener callback;

    DismissDialogTask(VLActivity activity, ShareListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void execute(boolean runUiThread) {
        // A finishing activity is left alone, so no dialog is dismissed and the callback never
        // hears back.
        if (this.activity.isFinishing())
            return;
        if (this.activity.progressDialog != null) {
            Dialogs.dismissProgressDialog(this.activity.progressDialog);
            if (this.callback != null)
                this.callback.notifySuccess();
            // Clearing the field lets later show, update and dismiss tasks see that no dialog is
            // open.
            this.activity.progressDialog = null;
        }
    }
}
