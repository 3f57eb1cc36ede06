/*
 * Dismiss listener set on CategoryDialog's dialog; its onDismiss body is empty, so dismissal runs
 * no code here.
 */
package com.zendavo.app.main.dynamic;

import android.content.DialogInterface;

class CategoryDialogDismissListener implements DialogInterface.OnDismissListener {
    final CategoryDialog owner;

    CategoryDialogDismissListener(CategoryDialog categoryDialog) {
        this.owner = categoryDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
