/*
 * Cancels the running APK download when its progress dialog is cancelled. A null handle is
 * ignored, and errors thrown by cancel are swallowed.
 */
package com.zendavo.app.main.upgrade;

import android.content.DialogInterface;

import com.zendavo.basemodule.network.RequestCall;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final RequestCall handle;

	DownloadCancelListener(final RequestCall handle) {
		this.handle = handle;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		try {
			if (handle != null) {
				handle.cancel();
			}
		} catch (Throwable e) {}
	}
}
