/*
 * Download request for the splash video that always writes to the file path chosen by AppStartup
 * and ignores progress.
 */
package com.zendavo.app.main.common;

import com.zendavo.basemodule.network.ResponseListener;
import com.zendavo.basemodule.network.request.FileDownloadRequest;

import java.io.File;

class CloudFileDownloadTask extends FileDownloadRequest {
	final String filePath;
	final AppStartup startup;

	CloudFileDownloadTask(AppStartup startup, String sourceUrl, ResponseListener listener, String filePath) {
		super(sourceUrl, listener);
		this.startup = startup;
		this.filePath = filePath;
	}

	/**
	 * The target is always the fixed path passed in at construction.
	 */
	@Override
	public File getTargetFile() {
		return new File(filePath);
	}

	@Override
	public void onProgress(long current, long total, boolean done) {}
}
