/*
 * Closes the list dialog with cancel(), then reports the tapped row's zero-based index through
 * setResult before onSucceed; with a null callback it only closes the dialog.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class ItemClickListener implements DialogInterface.OnClickListener {

    final ResponseCallback callback;

    ItemClickListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (callback != null && callback != null) {
            callback.setResult(which);
            callback.onSucceed();
        }
    }
}
