/*
 * Stores 2 as the result before calling onSucceed; showButtonsDialog attaches it to the negative
 * button when three or more labels are given.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class FourthButtonListener implements DialogInterface.OnClickListener {

    final ResponseCallback callback;

    FourthButtonListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.setResult(2);
            callback.onSucceed();
        }
    }

}
