/*
 * Dismisses the dialog when its cancel button is pressed; no state on ProfitActivity is read or
 * changed.
 */
package com.zendavo.app.user;

import android.app.Dialog;

import com.zendavo.app.Utils.FLAlertDialog;

class ProfitCancelListener implements FLAlertDialog.OnCancelListener {
    private final ProfitActivity activity;

    ProfitCancelListener(ProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
