/*
 * Stores 0 as the callback's result and then calls onSucceed, so the result is in place before the
 * success handler reads it; a null callback is skipped.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class FirstButtonListener implements DialogInterface.OnClickListener {

    final ResponseCallback callback;

    FirstButtonListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.setResult(0);
            callback.onSucceed();
        }
    }

}
