/*
 * Reports a cancelled dialog as onFailed(-1, "") on the stored callback; showButtonsDialog uses it
 * for back press, and a null callback is ignored.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ResponseCallback callback;

    DialogCancelListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onFailed(-1, "");
        }
    }
}
