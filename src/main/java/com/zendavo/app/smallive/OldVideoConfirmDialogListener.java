/*
 * OK handler for the activity's confirmation dialog.
 */
package com.zendavo.app.smallive;

import android.app.Dialog;

import com.zendavo.app.Utils.FLAlertDialog;

class OldVideoConfirmDialogListener implements FLAlertDialog.OnOkListener {

    final OldVideoUpLoadActivity activity;

    OldVideoConfirmDialogListener(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(Dialog dialog) {
        // 768 is the uploadState value that OldVideoUploadProgressListener sets while upload
        // progress arrives. The cancel runs only when currentStage() returns it, and the file is
        // deleted only when fromSource is 200.
        if (activity.currentStage() == 768) {
            activity.cancelUpload();
        }
        if (activity.fromSource == 200) {
            activity.deleteVideoFile();
        }
        // Runs whatever the checks above did, so the dialog always closes before the recorder
        // opens.
        dialog.dismiss();
        activity.openRecorder();
    }
}
