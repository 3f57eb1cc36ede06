/*
 * The cancel action of the recorder's confirm dialog; it only dismisses the dialog and leaves the
 * recorder as it was.
 */
package com.zendavo.app.videocreate;

import android.app.Dialog;

import com.zendavo.app.Utils.FLAlertDialog;

class RecorderCancelListener implements FLAlertDialog.OnCancelListener {
    final VideoRecorderActivity activity;

    RecorderCancelListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
