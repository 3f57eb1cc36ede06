/*
 * Button click handler that only reports success to the optional callback; it neither cancels nor
 * dismisses the dialog itself.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class ConfirmDoneListener implements DialogInterface.OnClickListener {

	final ResponseCallback callback;
	ConfirmDoneListener(ResponseCallback callback) {
		this.callback = callback;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
        	this.callback.onSucceed();
        }
    }
}
