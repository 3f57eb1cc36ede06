/*
 * Downloads one song's MP3 over HTTP into its per-song file, publishing a percent string through
 * the downloader's path map and EventBus events as bytes arrive. At end of stream the file is kept
 * only if its length equals Content-Length, and the song is then added to MusicCache. A size
 * mismatch, a stop of the downloader, or an exception after the file was opened deletes the file,
 * and every exit clears the song's path entry.
 */
package com.zendavo.app.live.music.download;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.live.music.MusicCache;
import com.zendavo.app.live.music.MusicPlaylist;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.download.MusicDownloader.DownloadEvent;
import com.zendavo.app.live.music.musiclist.MusicListContainerFragment;
import com.zendavo.basemodule.network.support.AsyncExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {
	final DownloadLoop loop;
	final MusicBean bean;
	
	DownloadTask(DownloadLoop l, MusicBean b) {
		this.loop = l;
		this.bean = b;
	}
	
	@Override
	public void run() {

		// Raised before any network work and lowered in finally; this is the count that enqueue's
		// concurrency limit checks.
		loop.downloader.activeCount.incrementAndGet();
		InputStream in = null;
		OutputStream out = null;
		String path = loop.downloader.getMp3Path(bean.mid);
		File file = new File(path);
		try {
			//开始下载
			loop.downloader.updatePath(false, bean.mid, "0%");
			URL url = new URL(bean.song);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(3000);
			con.setReadTimeout(100000);
			con.setInstanceFollowRedirects(true);
			in = con.getInputStream();
			// If the server sends no length this is -1, so no progress percent is posted and the
			// size check fails.
			long fileSize = con.getContentLength();
			long current = 0;
			out = new FileOutputStream(file);
			byte[] b = new byte[1024 * 10];
			// Checked before every read so that stop() ends the download at the next chunk.
			while (loop.downloader.running) {
				int len = in.read(b, 0, 1024 * 10);
				if (len == -1) {
					// FileOutputStream writes without a buffer, so file.length() already counts
					// every byte written.
					if (file.length() == fileSize) {
						// 下载成功
						loop.downloader.updatePath(true, bean.mid, "");
						MusicCache.getInstance().addMusic(bean);
						MusicListContainerFragment.setHasNewSong(true);
						MusicPlaylist.getInstance().playFirstIfIdle();

						loop.downloader.postEvent(bean.mid, "100%", DownloadEvent.STATE_SUCCESS);
						Logger.logError("MusicDownloader", "working thread : "
								+ Thread.currentThread().getName()
								+ " precent is:" + "100%");
						return;
					} else {
						// 下载失败
						loop.downloader.updatePath(true, bean.mid, "");
						AsyncExecutor.post(new DownloadFailedNotifier(this));
						loop.downloader.postEvent(bean.mid, "", DownloadEvent.STATE_FAILED);

						// 删除不完整的文件
						file.delete();
						return;
					}
				}
				current += len;
				out.write(b, 0, len);
				// Example: 30720 of 102400 bytes gives 0.3, posted as 30%; 0 and 1 are excluded,
				// so 100% comes only from the success path.
				double precent = ((double) current) / fileSize;
				if (precent > 0 && precent < 1) {// 需要开始通知
					int longpercent = (int) (precent * 100);
					String percentStr = longpercent + "%";
					// Posts only when the whole percent changes, not on every 10 KB chunk.
					if (!percentStr
							.equalsIgnoreCase(bean.str_download_percent)) {
						bean.str_download_percent = percentStr;
						loop.downloader.updatePath(false, bean.mid, bean.str_download_percent);
						loop.downloader.postEvent(bean.mid, bean.str_download_percent, DownloadEvent.STATE_PROGRESS);
						Logger.logError("MusicDownloader", "working thread : "
								+ Thread.currentThread().getName()
								+ " precent is:" + percentStr);
					}
				}
			}
			// 说明中途是停止请求下载
			loop.downloader.updatePath(true, bean.mid, "");
			file.delete();
		} catch (Throwable e) {
			loop.downloader.updatePath(true, bean.mid, "");
			AsyncExecutor.post(new DownloadFailedNotifierAlt(this));
			loop.downloader.postEvent(bean.mid, "", DownloadEvent.STATE_FAILED);
			Logger.logError("MusicDownloader", "下载错误：" + e.getMessage());
			if (out != null) {
				file.delete();
			}
		} finally {
			try {
				out.close();
				in.close();
			} catch (Throwable e) {
			}
			loop.downloader.updatePath(true, bean.mid, "");
			loop.downloader.activeCount.decrementAndGet();
			loop.downloader.updatePath(true, bean.mid, "");
		}
	}
}
