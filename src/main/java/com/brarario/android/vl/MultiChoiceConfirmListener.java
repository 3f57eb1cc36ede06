/*
 * Confirm-button handler for a multi-choice dialog that cancels the dialog and passes the first
 * checked flag to the callback as its result, then reports success.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class MultiChoiceConfirmListener implements DialogInterface.OnClickListener {

	final ResponseCallback callback;
	final boolean[] checked;
	MultiChoiceConfirmListener(ResponseCallback callback, boolean[] checked) {
		this.callback = callback;
		this.checked = checked;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (this.callback != null) {
        	ResponseCallback listener = this.callback;
        	if (listener != null) {
        		// Only element 0 is reported, and setResult comes before onSucceed so the callback
        		// can read the value when success fires.
        		listener.setResult(this.checked[0]);
        		listener.onSucceed();
        	}
        }
    }
}
