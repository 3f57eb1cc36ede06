/*
 * Reports a cancel as success, calling onSucceed() with no result set, as the message dialog does
 * for back press; a null callback is skipped.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class DoneCancelListener implements DialogInterface.OnCancelListener {

    final ResponseCallback callback;

    DoneCancelListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onSucceed();
        }
    }

}
