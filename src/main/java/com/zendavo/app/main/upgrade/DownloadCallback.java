/*
 * Receives the result of the APK download. On a cached result it closes the progress dialog and
 * starts installing the downloaded file. On failure it shows a toast and closes the dialog. When
 * the upgrade is forced, both the install path and the failure path post the same event, so
 * listeners learn that the forced download has ended.
 */
package com.zendavo.app.main.upgrade;

import android.app.ProgressDialog;
import android.content.Context;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.bitmap.AppLauncher;
import com.zendavo.basemodule.bitmap.ExifHelper;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseListener;

import java.io.File;

final class DownloadCallback implements ResponseListener {
	final ProgressDialog dialog;
	final Context context;
	final boolean forced;

	DownloadCallback(final ProgressDialog dialog, final Context context, final boolean forced) {
		this.dialog = dialog;
		this.context = context;
		this.forced = forced;
	}

	@Override
	public void onSuccess(Object result) {
		File targetFile = (File) result;
		onDownloadDone(targetFile);
	}

	@Override
	public void onCached(Object result) {
		installApk((File) result);
	}

	public void installApk(final File file) {
		Logger.logVerbose("ytz", "成功");
		try {
			dialog.dismiss();
			// Installs from the fixed cache path rather than from the file that was passed in;
			// this is the same path ApkDownloadTask writes to.
			AppLauncher.install(ExifHelper.getCachePath(context) + "upgrade.apk", context);
			if (forced) {
				EventBusManager.getInstance().post(new EventMessage(32837));
			}
		} catch (Throwable e) {}
	}
	
	public void onDownloadDone(File file) {

	}

	@Override
	public void onError(ApiException error) {
		// The toast and the dismissal sit in separate try blocks, so a failing toast still lets
		// the dialog close and the forced event be posted.
		try {
			ToastUtils.showToastWithDuration(dialog.getContext(), "下载失败", true);
		} catch (Throwable e) {}

		try {
			dialog.dismiss();
			if (forced) {
				EventBusManager.getInstance().post(new EventMessage(32837));
			}
		} catch (Throwable e) {}
	}
}
