/*
 * Dismisses the success dialog passed to onOk when its OK button is pressed; the stored handler
 * plays no part in that.
 */
package com.zendavo.app.live;

import android.app.Dialog;

import com.zendavo.app.Utils.FLSuccessAlertDialog;

class DismissDialogListener implements FLSuccessAlertDialog.OnOkListener {
    final LiveLookerHandler handler;

    DismissDialogListener(LiveLookerHandler paramLiveLookerHandler) {
        this.handler = paramLiveLookerHandler;
    }

    @Override
    public void onOk(Dialog paramDialog) {
        paramDialog.dismiss();
    }
}
