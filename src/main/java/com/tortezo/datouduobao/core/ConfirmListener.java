/*
 * Dialog button listener that finishes the given one-shot callback whichever button was pressed,
 * and ignores a null callback.
 */
package com.tortezo.datouduobao.core;

import android.content.DialogInterface;

final class ConfirmListener implements DialogInterface.OnClickListener {

	final OneShotCallback callback;

	ConfirmListener(OneShotCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.finish();
		}
	}

}
