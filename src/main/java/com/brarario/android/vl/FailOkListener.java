package com.brarario.android.vl;

import android.content.DialogInterface;

/**
 * Reports a button click as failure with code -1 and an empty message, whichever button was
 * pressed.
 */
final class FailOkListener implements DialogInterface.OnClickListener {

	final ResponseCallback callback;
	FailOkListener(ResponseCallback callback) {
		this.callback = callback;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onFailed(-1, "");
        }
    }
}
