/*
 * Click handler that dismisses the dialog when present and reports VLAsyncResFailed with reason
 * "ignore" to the ShareListener, if one was given.
 */
package com.brarario.android.vl;

import android.app.Dialog;
import android.view.View;

final class DismissIgnoreListener implements View.OnClickListener {
	final Dialog dialog;
	final ShareListener callback;
	DismissIgnoreListener(Dialog dialog, ShareListener callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
    @Override
	public void onClick(View v) {
        if (dialog != null) {
        	dialog.dismiss();
        }
        if (callback != null) {
            callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "ignore");
        }
    }

}
