/*
 * Reports a tap as plain success, calling onSucceed() with no result set; the confirm dialog uses
 * it for its positive button, and a null callback is skipped.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class OkButtonListener implements DialogInterface.OnClickListener {

    final ResponseCallback callback;

    OkButtonListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onSucceed();
        }
    }

}
