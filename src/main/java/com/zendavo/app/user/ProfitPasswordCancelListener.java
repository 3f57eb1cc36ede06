/*
 * Dismisses the password-related dialog when its cancel button is pressed, leaving
 * ProfitActivity's state unchanged.
 */
package com.zendavo.app.user;

import android.app.Dialog;

import com.zendavo.app.Utils.FLAlertDialog;

class ProfitPasswordCancelListener implements FLAlertDialog.OnCancelListener {
    private final ProfitActivity activity;

    ProfitPasswordCancelListener(ProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
