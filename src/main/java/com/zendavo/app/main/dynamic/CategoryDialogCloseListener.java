/*
 * Click handler for the dialog's close view. It dismisses the dialog unless MiscUtils.isFastClick
 * reports a repeated tap on that view.
 */
package com.zendavo.app.main.dynamic;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class CategoryDialogCloseListener implements View.OnClickListener {
    final CategoryDialog owner;

    CategoryDialogCloseListener(CategoryDialog categoryDialog) {
        this.owner = categoryDialog;
    }

    @Override
    public void onClick(View view) {
        if (!MiscUtils.isFastClick(view)) {
            this.owner.dialog.dismiss();
        }
    }
}
