/*
 * Dialog cancel listener that finishes the given one-shot callback, and does nothing when that
 * callback is null.
 */
package com.tortezo.datouduobao.core;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	final OneShotCallback callback;

	CancelListener(OneShotCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (callback != null) {
			callback.finish();
		}
	}
}
