/*
 * Draws a pill-shaped bar: a grey track across the full width, then a red rounded rectangle from
 * the left edge out to progress percent of the width.
 */
package com.tortezo.datouduobao.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The shop's thin rounded progress bar: a grey track filled in red up to the percentage set.
 */
public class DBProgress extends View {

    /**
     * Percent, kept within 0..100 by setProgress.
     */
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();

    public DBProgress(Context context) {
        super(context);
    }

    /**
     * The filled share in percent; values outside 0..100 are clamped.
     */
    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Example: a 200px-wide bar at 30% fills 0..60. Only the right edge moves; the fill keeps
        // the track's full height.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(0xFFF61D4B);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
