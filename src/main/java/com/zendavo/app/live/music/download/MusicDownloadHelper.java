/*
 * Submits a MusicDownloadRequest for the URL, callback and song id to RequestHelper.
 */
package com.zendavo.app.live.music.download;

import com.zendavo.app.network.queue.RequestHelper;

public class MusicDownloadHelper {
	public static void download(String url, MusicDownloadCallback cb, long mid) {
		RequestHelper.newCall(new MusicDownloadRequest(url, cb, mid));
	}
}
