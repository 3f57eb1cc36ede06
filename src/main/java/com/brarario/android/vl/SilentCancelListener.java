/*
 * Reports a cancel of the confirm dialog as onFailed(-1, ""), the same outcome as its negative
 * button, so callers need only one failure path.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class SilentCancelListener implements DialogInterface.OnCancelListener {

    final ResponseCallback callback;

    SilentCancelListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onFailed(-1, "");
        }
    }

}
