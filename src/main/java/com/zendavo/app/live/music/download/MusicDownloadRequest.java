/*
 * File download request that saves into the song's .lrc path, keyed by song id; its progress
 * callbacks are ignored.
 */
package com.zendavo.app.live.music.download;

import com.zendavo.basemodule.network.ResponseListener;
import com.zendavo.basemodule.network.request.FileDownloadRequest;

import java.io.File;

final class MusicDownloadRequest
  extends FileDownloadRequest
{
  final long mid;
  
  MusicDownloadRequest(String url, ResponseListener listener, long mid)
  {
    super(url, listener);
    this.mid = mid;
  }
  
  @Override
  public File getTargetFile()
  {
    // The target is the .lrc path, which matches enqueue's use of this request for bean.lyrics.
    return new File(MusicDownloader.getInstance().getLrcPath(this.mid));
  }
  
  @Override
  public void onProgress(long current, long total, boolean done) {}
}
