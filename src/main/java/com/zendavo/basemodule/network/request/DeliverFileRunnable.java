/*
 * Posted task that hands a downloaded file to the FileDownloadRequest's callback through onCached.
 * handleResponse only posts it when that callback is set.
 */
package com.zendavo.basemodule.network.request;

import java.io.File;

class DeliverFileRunnable implements Runnable{
	final FileDownloadRequest request;
	final File file;

	DeliverFileRunnable(FileDownloadRequest request, File file){
		this.request = request;
		this.file = file;
	}

	@Override
	public void run() {
		request.callback.onCached(file);
	}
}
