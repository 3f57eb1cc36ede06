/*
 * Task that shows a dialog with positive and negative buttons and stores it as the activity's
 * progress dialog, replacing any current one.
 */
package com.brarario.android.vl;

class ShowConfirmTask extends ActivityTask {
    final VLActivity activity;
    final String title;
    final CharSequence message;
    final String positiveText;
    final String negativeText;
    final boolean cancelable;
    final ResponseCallback listener;

    ShowConfirmTask(VLActivity activity, String title, CharSequence message, String positiveText, String negativeText, boolean cancelable, ResponseCallback listener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    protected void execute(boolean runUiThread) {
        // The existing dialog is dismissed first, so no showing dialog loses its only reference.
        // Unlike the progress tasks, this one never looks at the skip flag.
        if (this.activity.progressDialog != null) {
            Dialogs.dismissProgressDialog(this.activity.progressDialog);
            this.activity.progressDialog = null;
        }
        // Because the result goes into progressDialog, DismissDialogTask and UpdateDialogTask also
        // act on this confirm dialog.
        this.activity.progressDialog = Dialogs.showProgressDialog(activity, title, message, positiveText, negativeText, cancelable, listener);
    }
}
