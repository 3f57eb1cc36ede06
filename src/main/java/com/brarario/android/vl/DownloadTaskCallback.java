/*
 * Drives one entry of VLDownloadManager's download list through the START, DOWNING and END states.
 * It saves the manager after each state change. When an item ends, it starts the entry at the next
 * index, so the list downloads one item at a time in order.
 */
package com.brarario.android.vl;

import com.danas.download.DownloadUtil;

class DownloadTaskCallback implements DownloadUtil.DownloadListener {

	final VLDownloadManager manager;
	final VLDownloadManager.DownloadItem item;
	
	DownloadTaskCallback(VLDownloadManager manager, VLDownloadManager.DownloadItem item) {
		this.manager = manager;
		this.item = item;
	}

    @Override
    public void onStart(int serial) {
    	item.state = VLDownloadManager.DownloadState.START;
    	manager.save();
    }

    @Override
    public void onProgress(int progress) {
    	// Progress fires many times, but the state is set and saved only on the first call, so
    	// there is no save on every tick.
    	if (item.state != VLDownloadManager.DownloadState.DOWNING) {
	    	item.state = VLDownloadManager.DownloadState.DOWNING;
	    	manager.save();
    	}
    }

    @Override
    public void onFinish() {
    	item.state = VLDownloadManager.DownloadState.END;
    	VLDownloadManager.dispatchProgress(manager, item.index);
    	manager.save();
    	// For example, with a list of three entries, finishing index 2 clears the downloading
    	// flag, while finishing index 0 launches index 1.
    	if (item.index == VLDownloadManager.downloadList.size() - 1) {
    		manager.downloading = false;
    	} else {
    		VLDownloadManager.launchDownload(manager, VLDownloadManager.downloadList.get(item.index + 1));
    	}
    }
}
