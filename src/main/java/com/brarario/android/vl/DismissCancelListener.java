/*
 * Reports a cancel of the input dialog as onFailed(-1, ""), the same outcome as its negative
 * button; a null callback is skipped.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {

    final ResponseCallback callback;

    DismissCancelListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onFailed(-1, "");
        }
    }

}
