/*
 * OK handler for the activity's confirmation dialog.
 */
package com.zendavo.app.smallive;

import android.app.Dialog;

import com.zendavo.app.Utils.FLAlertDialog;

class NewVideoConfirmDialogListener implements FLAlertDialog.OnOkListener {

    final NewVideoUpLoadActivity activity;

    NewVideoConfirmDialogListener(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(Dialog dialog) {
        // Cancels the running upload only when resolveResolution() returns 768, and deletes the
        // video file only when from is 200; the two checks are independent.
        if (activity.resolveResolution() == 768) {
            activity.cancelUpload();
        }
        if (activity.from == 200) {
            activity.deleteVideoFile();
        }
        // Runs whatever the checks above did, so the dialog always closes before the recorder is
        // opened.
        dialog.dismiss();
        activity.openRecorder();
    }
}
