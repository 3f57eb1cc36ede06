/*
 * Keeps all placement in one Matrix, which onDraw applies. reset builds a fit-and-centre
 * transform, the ScaleGestureDetector multiplies the scale around the pinch focus, and the
 * GestureDetector translates on drags. currentScale tracks the total scale, so pinches stay
 * between the fitted scale and four times it. A ZoomLayoutListener built with this view is
 * registered for layout changes. setImage only stores the bitmap and listener; reset computes the
 * fit, using viewWidth and viewHeight when they are above zero.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a bitmap fitted to the view; pinch zooms it (up to 4 times the fitted size) and tells the
 * listener when the pinch ends, a drag moves it and a single tap clicks the view.
 */
public class ZoomImageView extends View {

    public interface ZoomImageListener {
        void onZoomFinished();
    }

    /**
     * When above zero, reset fits into these sizes instead of getWidth and getHeight.
     */
    int viewWidth;
    int viewHeight;
    private Bitmap bitmap;
    private ZoomImageListener zoomListener;
    private final Matrix matrix = new Matrix();
    /**
     * Set by reset; stays 1 until a bitmap has been fitted.
     */
    private float fitScale = 1f;
    private float currentScale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ZoomLayoutListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Example: fit 0.5, current 1.8 and factor 1.5 give 2.7, which is clamped to 2.0.
                float target = Math.max(fitScale, Math.min(fitScale * 4, currentScale * factor));
                // Recomputing the factor (2.0 / 1.8 in that example) makes the matrix take exactly
                // the clamped change.
                factor = target / currentScale;
                currentScale = target;
                // Scaling around the focus keeps the point between the fingers still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (zoomListener != null) {
                    zoomListener.onZoomFinished();
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to follow the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap is not part of a double tap; it runs the click listener.
                return performClick();
            }
        });
    }

    public void setImage(Bitmap bitmap, ZoomImageListener listener) {
        this.bitmap = bitmap;
        this.zoomListener = listener;
    }

    /**
     * Fits the bitmap into the view, centred.
     */
    public void reset() {
        int width = viewWidth > 0 ? viewWidth : getWidth();
        int height = viewHeight > 0 ? viewHeight : getHeight();
        matrix.reset();
        // With no bitmap or no size the matrix stays identity, and fitScale and currentScale keep
        // their old values.
        if (bitmap != null && width > 0 && height > 0) {
            // Example: a 1080x1920 view and a 2000x1000 bitmap give min(0.54, 1.92) = 0.54, so the
            // image is 1080x540, moved down by (1920 - 540) / 2 = 690.
            fitScale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            currentScale = fitScale;
            matrix.postScale(fitScale, fitScale);
            matrix.postTranslate((width - bitmap.getWidth() * fitScale) / 2, (height - bitmap.getHeight() * fitScale) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap is not drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags are ignored while a pinch runs, so two fingers do not also pan the image.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always true, so every event of the gesture reaches both detectors.
        return true;
    }
}
