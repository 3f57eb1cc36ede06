/*
 * Draws an oval inscribed in the drawable's current bounds with the paint passed to drawShape,
 * reusing one RectF across draws.
 */
package com.zendavo.app.live.music.fairseekbar.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * 椭圆形
 */
public class OvalDrawable extends BaseShapeDrawable {
  private RectF bounds = new RectF();

  public OvalDrawable(@NonNull ColorStateList color) {
    super(color);
  }

  /**
   * drawOval takes float bounds, so the integer bounds are copied into the reused field on each
   * draw.
   */
  @Override void drawShape(Canvas canvas, Paint paint) {
    bounds.set(getBounds());
    canvas.drawOval(bounds, paint);
  }
}
