/*
 * Base class for listeners that receive a downloaded File and also carry the id of the song the
 * download belongs to.
 */
package com.zendavo.app.live.music.download;

import com.zendavo.basemodule.network.ResponseListener;

import java.io.File;

public abstract class MusicDownloadCallback
  implements ResponseListener<File>
{
  private long mid;
  
  public long getMid()
  {
    return this.mid;
  }
  
  public MusicDownloadCallback(long mid)
  {
    this.mid = mid;
  }
}
