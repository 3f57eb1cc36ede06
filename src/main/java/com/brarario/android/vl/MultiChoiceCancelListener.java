/*
 * Turns a dialog cancel into a ResponseCallback failure, which onFailed then posts to the main
 * thread as onResult(false).
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

/**
 * Cancel listener that reports failure with code -1 and an empty message; a null callback is
 * ignored.
 */
final class MultiChoiceCancelListener implements DialogInterface.OnCancelListener {

	final ResponseCallback callback;
	MultiChoiceCancelListener(ResponseCallback callback) {
		this.callback = callback;
	}
	
    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onFailed(-1, "");
        }
    }
}
