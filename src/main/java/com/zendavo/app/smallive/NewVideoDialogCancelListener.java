/*
 * Cancel handler for the confirmation dialog that only dismisses it. It leaves the upload, the
 * video file and the recorder untouched.
 */
package com.zendavo.app.smallive;

import android.app.Dialog;

import com.zendavo.app.Utils.FLAlertDialog;

class NewVideoDialogCancelListener implements FLAlertDialog.OnCancelListener {

    final NewVideoUpLoadActivity activity;

    NewVideoDialogCancelListener(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
