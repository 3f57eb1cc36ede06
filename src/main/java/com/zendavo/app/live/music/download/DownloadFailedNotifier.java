/*
 * Runnable posted by a download task whose stream ended at the wrong size; it shows a
 * download-failed toast.
 */
package com.zendavo.app.live.music.download;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;

class DownloadFailedNotifier implements Runnable{
	final DownloadTask task;
	
	DownloadFailedNotifier(DownloadTask t) {
		this.task = t;
	}
	
	@Override
	public void run() {
		ToastUtils.showToast(FLApplication.getInstance(), "下载失败，请重试");
	}
}
