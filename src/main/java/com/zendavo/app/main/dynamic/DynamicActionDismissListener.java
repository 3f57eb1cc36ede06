/*
 * Clears the dialog's bound item id and owner uid on every dismissal, so a later report or delete
 * needs a fresh bindItem call.
 */
package com.zendavo.app.main.dynamic;

import android.content.DialogInterface;

class DynamicActionDismissListener implements DialogInterface.OnDismissListener {
    final DynamicActionDialog owner;

    DynamicActionDismissListener(DynamicActionDialog dynamicActionDialog) {
        this.owner = dynamicActionDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.itemId = null;
        owner.ownerUid = null;
    }
}
