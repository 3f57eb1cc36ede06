/*
 * Turns a tap on the dialog button it is attached to into a failure report, onFailed(-1, ""), and
 * does nothing when the callback is null.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class CancelButtonListener implements DialogInterface.OnClickListener {

    final ResponseCallback callback;

    CancelButtonListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onFailed(-1, "");
        }
    }

}
