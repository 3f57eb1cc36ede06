/*
 * Stores 1 as the result and then calls onSucceed; showButtonsDialog uses it for the negative
 * button only when exactly two labels are given.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class SecondButtonListener implements DialogInterface.OnClickListener {

    final ResponseCallback callback;

    SecondButtonListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.setResult(1);
            callback.onSucceed();
        }
    }

}
