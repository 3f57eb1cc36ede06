/*
 * Click handler that dismisses the dialog and reports success with value 2 to the optional
 * ShareListener; the dialog must not be null.
 */
package com.brarario.android.vl;

import android.app.Dialog;
import android.view.View;

final class DismissTwoListener implements View.OnClickListener {
	final Dialog dialog;
	final ShareListener callback;
	DismissTwoListener(Dialog dialog, ShareListener callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
    @Override
	public void onClick(View v) {
    	dialog.dismiss();
        if (callback != null) {
            callback.notifySuccess(2);
        }
    }
}
