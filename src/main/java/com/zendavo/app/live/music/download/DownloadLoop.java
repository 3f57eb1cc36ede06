/*
 * Dispatcher for the downloader: it blocks on the pending queue and runs each song it takes as a
 * new DownloadTask on the executor, until running turns false.
 */
package com.zendavo.app.live.music.download;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.live.music.bean.MusicBean;

import java.util.concurrent.TimeUnit;

class DownloadLoop implements Runnable {
	final MusicDownloader downloader;
	
	DownloadLoop(MusicDownloader d) {
		this.downloader = d;
	}
	
	@Override
    public void run() {
        while (downloader.running) {
            try {
                MusicBean downloadingSong = downloader.pendingQueue.poll(Long.MAX_VALUE, TimeUnit.SECONDS);
                // stop() clears running and then offers an empty MusicBean to wake this poll; this
                // recheck drops that bean and ends the loop.
                if (downloader.running) {
                    downloader.executor.execute(new DownloadTask(this, downloadingSong));
                } else {
                    break;
                }
            } catch (Throwable e) {
                Logger.logError("MusicDownloader", "poll exception");
            }
        }
    }
}
