/*
 * Plays a frame animation of bitmaps decoded from frameResIds, drawing one frame per onDraw and
 * scheduling the next draw itself. Frames are scaled into a rect covering the whole view, and both
 * the rect and the bitmaps are rebuilt on every size change. The loop pauses two seconds before
 * restarting from the first frame.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新的动画View
 */
public class RefreshAnimView extends View {

    private float viewWidth;
    private float viewHeight;
    private int[] frameResIds = {};
    private List<Bitmap> frames;
    private int frameIndex = 0;
    private RectF frameRect;
    private int delay;

    public RefreshAnimView(Context context) {
        super(context);
        initFrames();
    }

    public RefreshAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrames();
    }

    public RefreshAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFrames();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no frames it returns before postInvalidateDelayed, so no further redraw is
        // scheduled.
        if (frames.isEmpty()) {
            return;
        }
        canvas.drawBitmap(frames.get(frameIndex),null,frameRect,null);
        frameIndex++;
        // frameIndex wraps at frameResIds.length, which matches frames.size() because both come
        // from the same array.
        if (frameIndex == frameResIds.length) {
            frameIndex = 0;
        }

        // With three frames: frame 0 is drawn, then after 42 ms frame 1, after another 42 ms frame
        // 2; the index then wraps to 0 and the wait is 2000 ms.
        if (frameIndex == 0) {
            delay = 2000;
        } else {
            delay = 42;
        }
        postInvalidateDelayed(delay);
    }

    private void initFrames() {
        // In a constructor the view is not yet measured, so both sizes are 0 and frameRect stays
        // empty until onSizeChanged replaces it.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        if (frameRect == null) {
            frameRect = new RectF(new Rect(0, 0, (int) viewWidth, (int) viewHeight));
        }
        if (frames == null) {
            frames = new ArrayList<>();
            for (int i = 0; i < frameResIds.length; i++) {
                frames.add(BitmapFactory.decodeResource(getContext().getResources(),
                        frameResIds[i]));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        frameRect = new RectF(new Rect(0, 0, (int) viewWidth, (int) viewHeight));

        frames = new ArrayList<>();
        for (int i = 0; i < frameResIds.length; i++) {
            frames.add(BitmapFactory.decodeResource(getContext().getResources(),
                    frameResIds[i]));
        }
    }
}
