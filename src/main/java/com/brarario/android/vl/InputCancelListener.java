/*
 * Reports the input dialog's negative button as onFailed(-1, ""), the same outcome as cancelling
 * that dialog; a null callback is skipped.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class InputCancelListener implements DialogInterface.OnClickListener {

    final ResponseCallback callback;

    InputCancelListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onFailed(-1, "");
        }
    }

}
