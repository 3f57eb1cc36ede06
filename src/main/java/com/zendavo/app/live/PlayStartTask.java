/*
 * Opens the stream at url with the given type through MediaSdk. It then sets pullStartTime and
 * logs its gap from createTime, so a createTime of 1000 and a pullStartTime of 1350 append 350.
 */
package com.zendavo.app.live;

import com.brarario.android.media.MediaSdk;
import com.brarario.android.vl.ActivityTask;

import java.util.Date;

class PlayStartTask extends ActivityTask
{
  final LiveLookerActivity activity;
  final String url;
  final int type;

  PlayStartTask(LiveLookerActivity paramLiveLookerActivity, String paramString, int paramInt)
  {
    this.activity = paramLiveLookerActivity;
    this.url = paramString;
    this.type = paramInt;
  }

  @Override
  protected void execute(boolean paramBoolean)
  {
    MediaSdk.open(2, this.url, "", this.type, 0);
    this.activity.pullStartTime = new Date().getTime();
    this.activity.logBuilder.append("第一时间差" + (this.activity.pullStartTime - this.activity.createTime));
  }
}
