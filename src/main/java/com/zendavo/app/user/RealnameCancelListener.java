/*
 * Dismisses the real-name prompt opened from the profit menu when its cancel button is pressed;
 * nothing else changes.
 */
package com.zendavo.app.user;

import android.app.Dialog;

import com.zendavo.app.Utils.FLAlertDialog;

class RealnameCancelListener implements FLAlertDialog.OnCancelListener {
    private final ProfitMenuItemListener parent;

    RealnameCancelListener(ProfitMenuItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
