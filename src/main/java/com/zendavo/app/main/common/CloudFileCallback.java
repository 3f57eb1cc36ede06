/*
 * Listens to the splash video download started by AppStartup.downloadCloudFile. It records which
 * version is on disk and removes the file when the download fails. The version saved under
 * KEY_SPLASH_VIDEO_URL is what CloudConfigCallback compares against to decide whether to download
 * again.
 */
package com.zendavo.app.main.common;

import com.zendavo.app.FLApplication;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseListener;
import com.brarario.android.vl.PrefsProvider;

import java.io.File;

class CloudFileCallback implements ResponseListener {
	final AppStartup startup;
	final String version;
	final String filePath;

	CloudFileCallback(AppStartup startup, String version, String filePath) {
		this.startup = startup;
		this.version = version;
		this.filePath = filePath;
	}

	@Override
	public void onSuccess(Object result) {
		File targetFile = (File) result;
		onFileDone(targetFile);
	}

	@Override
	public void onCached(Object result) {
		saveCloudVersion((File) result);
	}

	/**
	 * Saves the version only if the file exists. If saving throws, the file is deleted so the file
	 * and the saved version cannot disagree.
	 */
	public void saveCloudVersion(File file) {
		try {
			if (file != null && file.exists()) {
				PrefsProvider.putString(FLApplication.getInstance(), ApiConfig.KEY_SPLASH_VIDEO_URL, version);
			}
		} catch (Exception e) {
			if (file != null && file.exists()) {
				file.delete();
			}
		}
	}

	public void onFileDone(File file) {
		
	}

	@Override
	public void onError(ApiException error) {
		// Deleting any partial file makes the next config check see it as missing and download
		// again.
		if (new File(filePath).exists()) {
			new File(filePath).delete();
		}
	}
}
