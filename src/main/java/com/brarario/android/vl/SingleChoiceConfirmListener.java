/*
 * Confirm-button handler for a single-choice dialog that cancels the dialog, sets the callback's
 * result to the chosen index, and then reports success.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class SingleChoiceConfirmListener implements DialogInterface.OnClickListener {

	final ResponseCallback callback;
	/**
	 * One-element holder, so the index can be changed elsewhere after this listener is built and
	 * still be read here.
	 */
	final int[] selection;
	SingleChoiceConfirmListener(ResponseCallback callback, int[] selection) {
		this.callback = callback;
		this.selection = selection;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (this.callback != null) {
        	ResponseCallback listener = this.callback;
        	if (listener != null) {
        		listener.setResult(this.selection[0]);
        		listener.onSucceed();
        	}
        }
    }
}
