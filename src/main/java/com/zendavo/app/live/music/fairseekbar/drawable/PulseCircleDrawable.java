/*
 * Draws a solid dot of fixed size at the center of its bounds until a delayed task marks the pulse
 * as shown; after that nothing is drawn. scheduleShow posts a ShowPulseTask 100 ms ahead and sets
 * running. The task sets visible, redraws and clears running. reset, also reached through stop,
 * cancels the task and brings the dot back.
 */
package com.zendavo.app.live.music.fairseekbar.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.support.annotation.NonNull;

/**
 * PulseCircleDrawable
 * <p/>
 * 绘制固定尺寸的实心圆点，计划任务执行后不再绘制，重置后恢复。
 */
public class PulseCircleDrawable extends BaseShapeDrawable implements Animatable {
  public static final int DEFAULT_SIZE = 12;
  boolean visible; //脉冲已经出现了
  boolean running; //正在等待脉冲显示

  private final int size;
  private Runnable showTask = new ShowPulseTask(this);

  public PulseCircleDrawable(@NonNull ColorStateList color, int size) {
    super(color);
    this.size = size;
  }

  @Override public int getIntrinsicWidth() {
    return size;
  }

  @Override public int getIntrinsicHeight() {
    return size;
  }

  /**
   * Radius is half the size in integer math, so size 12 gives 6 and size 13 also gives 6. The
   * paint's RGB is kept and the circle is drawn fully opaque.
   */
  @Override void drawShape(Canvas canvas, Paint paint) {
    if (!visible) {
      Rect rect = getBounds();
      float radius = size / 2;
      int originAlpha = 0x51;
      int color = paint.getColor() & 0xffffff | originAlpha << 24;
      paint.setColor(color);
      int targetColor = color & 0xffffff | 0xff << 24;
      paint.setColor(targetColor);
      canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }
  }

  @Override public void start() {
  }

  @Override public void stop() {
    reset();
  }

  @Override public boolean isRunning() {
    return running;
  }

  public void scheduleShow() {
    // Scheduling goes through the drawable's callback, so running is true from here until the task
    // runs or reset clears it.
    scheduleSelf(showTask, SystemClock.uptimeMillis() + 100);
    running = true;
  }

  public void reset() {
    visible = false;
    running = false;
    unscheduleSelf(showTask);
    invalidateSelf();
  }
}
