/*
 * Confirm-button handler that first dismisses the shared DialogHelper.dialog if it is showing. It
 * then reports OK to the given callback, but only when a callback was supplied.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
    final DialogCallback callback;

    DialogConfirmListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
        if (callback != null) {
            callback.onDialogResult(DialogResult.OK);
        }
    }
}
