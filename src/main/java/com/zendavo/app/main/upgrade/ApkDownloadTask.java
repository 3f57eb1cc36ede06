/*
 * Download request for an upgrade APK. It writes to upgrade.apk in the cache directory and reports
 * progress as a whole-number percentage in the shared ProgressDialog.
 */
package com.zendavo.app.main.upgrade;

import android.app.ProgressDialog;
import android.content.Context;

import com.zendavo.basemodule.bitmap.ExifHelper;
import com.zendavo.basemodule.network.ResponseListener;
import com.zendavo.basemodule.network.request.FileDownloadRequest;
import com.zendavo.basemodule.network.support.AsyncExecutor;

import java.io.File;

final class ApkDownloadTask extends FileDownloadRequest {
	final Context context;
	final ProgressDialog dialog;
	/**
	 * Highest percentage reported so far; ProgressUpdater reads it when it runs.
	 */
	int lastPercent = 0;

	ApkDownloadTask(String sourceUrl, ResponseListener listener, Context context, ProgressDialog dialog) {
		super(sourceUrl, listener);
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public File getTargetFile() {
		return new File(ExifHelper.getCachePath(context) + "upgrade.apk");
	}

	@Override
	public void onProgress(long current, final long total, boolean done) {
		// The multiplication is done in long before the cast, so 512 of 1024 bytes gives 50. An
		// update is posted only when the percentage rises, so at most about a hundred updates are
		// scheduled.
		final int percent = (int) (100L * current / total);
		if (percent > lastPercent) {
			lastPercent = percent;
			AsyncExecutor.execute(new ProgressUpdater(this));
		}
	}
}
