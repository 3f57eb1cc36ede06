/*
 * The OK action of the recorder's confirm dialog; it dismisses the dialog, then puts the recorder
 * back to its preview state through resetPreview.
 */
package com.zendavo.app.videocreate;

import android.app.Dialog;

import com.zendavo.app.Utils.FLAlertDialog;

class RecorderConfirmListener implements FLAlertDialog.OnOkListener {
    final VideoRecorderActivity activity;

    RecorderConfirmListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(Dialog dialog) {
        // The dialog is dismissed first, so it is gone before resetPreview changes the screen.
        dialog.dismiss();
        activity.resetPreview();
    }
}
