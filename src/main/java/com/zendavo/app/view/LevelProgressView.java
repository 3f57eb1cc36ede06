/*
 * Draws a square ring centred in the view: a full track circle, then a round-capped arc that
 * starts at the bottom and grows clockwise. setSweepRadius stores the target angle. startSweep
 * animates currentSweep from 0 up to that angle over one second, and each frame redraws through
 * onDraw. On the last frame, notifyFinished works out where the arc ends on the ring and passes
 * that point to the listener. onDraw and notifyFinished both rebuild the ring rectangle from the
 * current size, so the reported point matches the drawn arc.
 */
package com.zendavo.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brarario.android.vl.DensityUtils;

/**
 * A ring around the avatar whose arc grows, from the bottom and clockwise, to the level's sweep
 * angle; when the sweep ends the listener gets the arc's end point in this view's pixels.
 */
public class LevelProgressView extends View {

    public interface LevelProgressListener {
        void onProgress(double x, double y);
    }

    /**
     * Canvas angles run clockwise from the 3 o'clock position, so 90 puts the arc's start at the
     * bottom of the ring.
     */
    private static final float START_ANGLE = 90f;
    /**
     * Target sweep in degrees; setSweepRadius keeps it within [0, 360].
     */
    private double sweepRadius = 0;
    /**
     * Angle drawn in the current frame; the animator advances it.
     */
    private float currentSweep = 0;
    private LevelProgressListener drawingFinishListener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public LevelProgressView(Context context) {
        this(context, null);
    }

    public LevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share this stroke width; updateRing insets the ring by it so the stroke is
        // not cut off at the view's edges.
        float stroke = DensityUtils.dpToPx(3);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33ffffff);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public void setOnDrawingFinishListener(LevelProgressListener listener) {
        drawingFinishListener = listener;
    }

    /**
     * The arc's final angle in degrees, at most 360.
     */
    public void setSweepRadius(double degrees) {
        // Clamps the angle, e.g. 400 becomes 360 and -10 becomes 0.
        sweepRadius = Math.max(0, Math.min(360, degrees));
    }

    public void startSweep() {
        // Every call animates from 0 again, whatever was drawn before.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) sweepRadius);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentSweep = (Float) animation.getAnimatedValue();
                invalidate();
                // Checking the fraction means the listener runs on the frame where the animation
                // reaches its end, after that frame's invalidate.
                if (animation.getAnimatedFraction() >= 1f) {
                    notifyFinished();
                }
            }
        });
        animator.start();
    }

    private void notifyFinished() {
        if (drawingFinishListener == null) {
            return;
        }
        updateRing();
        // Example: a sweep of 90 gives 180 degrees, so cos is -1 and sin is 0, and the point is
        // the ring's left edge at centre height; a sweep of 360 lands back at the bottom.
        double angle = Math.toRadians(START_ANGLE + sweepRadius);
        double x = ring.centerX() + ring.width() / 2 * Math.cos(angle);
        double y = ring.centerY() + ring.height() / 2 * Math.sin(angle);
        drawingFinishListener.onProgress(x, y);
    }

    private void updateRing() {
        float inset = arcPaint.getStrokeWidth();
        // Example: in a 120x100 view with a 6px stroke, size is 100 - 12 = 88, left is 16 and top
        // is 6.
        float size = Math.min(getWidth(), getHeight()) - inset * 2;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ring.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateRing();
        // The full track is drawn first, so the progress arc paints over it.
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        canvas.drawArc(ring, START_ANGLE, currentSweep, false, arcPaint);
    }
}
