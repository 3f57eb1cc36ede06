package com.brarario.android.vl;

import com.danas.download.DownloadUtil;

/**
 * Drives one item's state from READY through START and DOWNING to END, saving on each change and
 * chaining to the next item.
 */
class DownloadTaskCallback implements DownloadUtil.DownloadListener {

	final DownloadManager2 manager;
	final DownloadManager2.DownloadItem item;
	
	DownloadTaskCallback(DownloadManager2 manager, DownloadManager2.DownloadItem item) {
		this.manager = manager;
		this.item = item;
	}

    @Override
    public void onStart(int serial) {
    	item.state = DownloadManager2.DownloadState.START;
    	manager.save();
    }

    @Override
    public void onProgress(int progress) {
    	// Saves only on the first progress event, not on every tick.
    	if (item.state != DownloadManager2.DownloadState.DOWNING) {
	    	item.state = DownloadManager2.DownloadState.DOWNING;
	    	manager.save();
    	}
    }

    @Override
    public void onFinish() {
    	item.state = DownloadManager2.DownloadState.END;
    	DownloadManager2.dispatchProgress(manager, item.index);
    	manager.save();
    	// Relies on index matching list position: the last position clears the busy flag,
    	// otherwise item index + 1 starts.
    	if (item.index == DownloadManager2.downloadList.size() - 1) {
    		manager.downloading = false;
    	} else {
    		DownloadManager2.launchDownload(manager, DownloadManager2.downloadList.get(item.index + 1));
    	}
    }
}
