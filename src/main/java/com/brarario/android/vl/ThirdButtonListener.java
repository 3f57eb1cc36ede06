/*
 * Stores 1 as the result and then calls onSucceed; showButtonsDialog attaches it to the neutral
 * button when three or more labels are given.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class ThirdButtonListener implements DialogInterface.OnClickListener {

    final ResponseCallback callback;

    ThirdButtonListener(ResponseCallback callback) {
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
