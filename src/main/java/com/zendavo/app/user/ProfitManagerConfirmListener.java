/*
 * On the dialog's OK, opens ProfitManagerActivity with ProfitActivity's current passwordSet flag
 * as the isSetPassword extra, then dismisses the dialog.
 */
package com.zendavo.app.user;

import android.app.Dialog;
import android.content.Intent;

import com.zendavo.app.Utils.FLAlertDialog;

class ProfitManagerConfirmListener implements FLAlertDialog.OnOkListener {
    private final ProfitActivity activity;

    ProfitManagerConfirmListener(ProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(Dialog dialog) {
        Intent intent = new Intent(activity, ProfitManagerActivity.class);
        intent.putExtra("isSetPassword", activity.passwordSet);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
