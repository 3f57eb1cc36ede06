/*
 * Progress view whose constructors all hide the inherited full-screen button through init; callers
 * can get that button or toggle it again.
 */
package com.zendavo.app.main.dynamic.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zendavo.app.videodetail.VideoPlayProgressView;

public class VideoControlBar
  extends VideoPlayProgressView
{
  public VideoControlBar(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public VideoControlBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }
  
  public VideoControlBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }
  
  private void init()
  {
    setFullButtonVisible(false);
  }
  
  public ImageView getFullButton()
  {
    return this.fullScreenView;
  }
  
  /**
   * false uses GONE rather than INVISIBLE, so the hidden button takes no layout space.
   */
  public void setFullButtonVisible(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.fullScreenView.setVisibility(View.VISIBLE);
      return;
    }
    this.fullScreenView.setVisibility(View.GONE);
  }
}
