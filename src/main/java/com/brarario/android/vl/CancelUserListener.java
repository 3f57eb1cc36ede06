/*
 * Button click handler that first cancels the dialog, then tells the optional callback the request
 * failed with code -1 and reason "user canceled".
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class CancelUserListener implements DialogInterface.OnClickListener {

	final ResponseCallback callback;
	CancelUserListener(ResponseCallback callback) {
		this.callback = callback;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (this.callback != null) {
            this.callback.onFailed(-1, "user canceled");
        }
    }
}
