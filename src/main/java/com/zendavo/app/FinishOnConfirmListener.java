/*
 * Dialog action listener that finishes the held FLWebActivity when the user confirms; cancelling
 * does nothing here.
 */
package com.zendavo.app;

import com.zendavo.app.view.dialog.CustomDialog;

class FinishOnConfirmListener implements CustomDialog.DialogActionListener {
    FinishOnConfirmListener (FLWebActivity activity) {
        this.activity = activity;
    }

    final FLWebActivity activity;


    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
