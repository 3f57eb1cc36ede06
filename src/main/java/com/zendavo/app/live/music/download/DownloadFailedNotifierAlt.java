/*
 * Runnable posted by a download task that threw an exception; it shows the same download-failed
 * toast.
 */
package com.zendavo.app.live.music.download;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;

class DownloadFailedNotifierAlt implements Runnable{
	final DownloadTask task;
	
	DownloadFailedNotifierAlt(DownloadTask t) {
		this.task = t;
	}	
	
	@Override
	public void run() {
		ToastUtils.showToast(FLApplication.getInstance(), "下载失败，请重试");
	}
}
