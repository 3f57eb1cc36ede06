/*
 * Draws a rectangle over the drawable's full integer bounds with the paint passed to drawShape,
 * with no allocation per draw.
 */
package com.zendavo.app.live.music.fairseekbar.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * 矩形
 */
public class RectDrawable extends BaseShapeDrawable {
  public RectDrawable(@NonNull ColorStateList color) {
    super(color);
  }

  @Override void drawShape(Canvas canvas, Paint paint) {
    canvas.drawRect(getBounds(), paint);
  }
}
