/*
 * Task that changes the title and message of the activity's current dialog in place.
 */
package com.brarario.android.vl;

class UpdateDialogTask extends ActivityTask {
    final VLActivity activity;
    final String title;
    final String message;

    UpdateDialogTask(VLActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void execute(boolean runUiThread) {
        // With no dialog open, the update is dropped and no dialog is created.
        if (this.activity.progressDialog != null)
            Dialogs.updateProgressDialog(this.activity.progressDialog, title, message);
    }
}
