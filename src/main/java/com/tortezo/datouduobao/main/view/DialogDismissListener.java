/*
 * Button handler that only closes the shared DialogHelper.dialog, when it exists and is showing,
 * and reports no result.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    DialogDismissListener() { }

    @Override
    public void onClick(View v) {
        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
    }
}
