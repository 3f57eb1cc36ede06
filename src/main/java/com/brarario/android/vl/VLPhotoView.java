/*
 * ImageView that passes every touch event to a GestureDetector in order to report a confirmed
 * single tap and the start and end of a drag. The moving flag links the two paths. onScroll sets
 * it and reports the start once per gesture. onTouchEvent clears it and reports the end when the
 * finger lifts or the gesture is cancelled. Both listeners may be null.
 */
package com.brarario.android.vl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片View：单击回调SingleTapListener，拖动开始/结束回调MovingListener。
 */
public class VLPhotoView extends ImageView {

    private VLImagePlayView.SingleTapListener singleTapListener;
    private VLImagePlayView.MovingListener movingListener;
    private final GestureDetector gestureDetector;
    private boolean moving;

    public VLPhotoView(Context context) {
        this(context, null);
    }

    public VLPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so this view keeps
                // receiving the rest of the gesture even when it is not clickable.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll repeats for every move, and the flag limits onMovingStart to once per
                // drag.
                if (!moving) {
                    moving = true;
                    if (movingListener != null) {
                        movingListener.onMovingStart();
                    }
                }
                return true;
            }
        });
    }

    public void setOnSingleTapListener(VLImagePlayView.SingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setOnMovingListener(VLImagePlayView.MovingListener listener) {
        this.movingListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Checking moving ensures that a plain tap never reports an end.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moving) {
            moving = false;
            if (movingListener != null) {
                movingListener.onMovingEnd();
            }
        }
        // Falls back to ImageView's own handling only when the detector did not consume the event.
        return handled || super.onTouchEvent(event);
    }
}
