/*
 * Cancel listener that reports failure code -1 with an empty message whenever its dialog is
 * cancelled; nothing happens when the callback is null.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class CancelCallbackListener implements DialogInterface.OnCancelListener {

	final ResponseCallback callback;
	CancelCallbackListener(ResponseCallback callback) {
		this.callback = callback;
	}
	
    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onFailed(-1, "");
        }
    }
}
