/*
 * Task that holds the arguments for a two-button dialog and passes them to
 * Dialogs.showVersionDialog when executed.
 */
package com.brarario.android.vl;

class ShowAlertTask extends ActivityTask {
    final VLActivity activity;
    final String title;
    final CharSequence message;
    final String positiveText;
    final String negativeText;
    final boolean cancelable;
    final ResponseCallback listener;


    ShowAlertTask(VLActivity activity, String title, CharSequence message, String positiveText, String negativeText, boolean cancelable, ResponseCallback listener) {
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
        // The message is turned into a plain String, so any spans in a styled CharSequence are
        // dropped and a null message throws here. The dialog is not stored in progressDialog.
        Dialogs.showVersionDialog(activity, title, message.toString(), positiveText, negativeText, cancelable, listener);
    }
}
