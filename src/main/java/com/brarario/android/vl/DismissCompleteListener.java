/*
 * Click handler that dismisses the dialog when one is set, then calls notifySuccess with no
 * argument on the ShareListener, if present.
 */
package com.brarario.android.vl;

import android.app.Dialog;
import android.view.View;

final class DismissCompleteListener implements View.OnClickListener {
	final Dialog dialog;
	final ShareListener callback;
	DismissCompleteListener(Dialog dialog, ShareListener callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
    @Override
	public void onClick(View v) {
        if (dialog != null) {
        	dialog.dismiss();
        }
        if (callback != null) {
            callback.notifySuccess();
        }
    }
}
