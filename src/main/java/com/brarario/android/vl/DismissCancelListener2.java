package com.brarario.android.vl;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, then reports success to the callback; a null dialog or callback is
 * skipped.
 */
final class DismissCancelListener2 implements View.OnClickListener {
	final Dialog dialog;
	final ResponseCallback callback;
	DismissCancelListener2(Dialog dialog, ResponseCallback callback) {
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
