/*
 * Click handler that dismisses the dialog, if any, and then reports failure code 0 with reason
 * "later" to the optional ResponseCallback.
 */
package com.brarario.android.vl;

import android.app.Dialog;
import android.view.View;

final class DismissDeferListener implements View.OnClickListener {
	final Dialog dialog;
	final ResponseCallback callback;
	DismissDeferListener(Dialog dialog, ResponseCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
    @Override
	public void onClick(View v) {
        if (dialog != null) {
        	dialog.dismiss();
        }
        if (callback != null) {
            callback.onFailed(0, "later");
        }
    }
}
