/*
 * Close-button click handler that dismisses the dialog, if there is one, and then reports success
 * to the optional ResponseCallback.
 */
package com.brarario.android.vl;

import android.app.Dialog;
import android.view.View;

final class DismissCloseListener implements View.OnClickListener {
	final Dialog dialog;
	final ResponseCallback callback;
	DismissCloseListener(Dialog dialog, ResponseCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
    @Override
	public void onClick(View v) {
        if (dialog != null) {
        	dialog.dismiss();
        }
        if (callback != null) {
        	callback.onSucceed();
        }
    }
}
