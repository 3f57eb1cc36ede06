/*
 * Reports success to the callback, if one was given, when the dialog button is clicked; the dialog
 * is left as it is.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class ConfirmOkListener implements DialogInterface.OnClickListener {

	final ResponseCallback callback;
	ConfirmOkListener(ResponseCallback callback) {
		this.callback = callback;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
        	this.callback.onSucceed();
        }
    }
}
