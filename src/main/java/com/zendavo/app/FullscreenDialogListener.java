/*
 * Dialog action handler that finishes the activity held by its owning ExitConfirmClickListener on
 * confirm and leaves it open on cancel.
 */
package com.zendavo.app;

import com.zendavo.app.view.dialog.CustomDialog;

class FullscreenDialogListener implements CustomDialog.DialogActionListener {
    final ExitConfirmClickListener owner;
    FullscreenDialogListener(final ExitConfirmClickListener owner) {this.owner = owner;}
    @Override
    public void onConfirm() {owner.activity.finish();}
    @Override
    public void onCancel() {}
}
