/*
 * Handles the upgrade dialog's download button. It closes that dialog, shows a new progress dialog
 * and starts the APK download through UpgradeHelper, which reports progress into that same dialog.
 */
package com.zendavo.app.main.upgrade;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Context context;
	final boolean forced;
	final String apkUrl;

	DownloadClickListener(final Dialog dialog, final Context context, final boolean forced, final String apkUrl) {
		this.dialog = dialog;
		this.context = context;
		this.forced = forced;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("升级要播");
		// For a forced upgrade, the back key cannot cancel the progress dialog, so the download
		// cannot be abandoned. Otherwise, cancelling stops the download through
		// DownloadCancelListener.
		if (forced) {
			progressDialog.setCancelable(false);
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		UpgradeHelper.downloadApk(progressDialog, apkUrl, context, forced);
	}
}
