/*
 * Draws a strip that is always 3dp tall, split into four equal segments. setProgress clamps how
 * many segments are filled and triggers a redraw.
 */
package com.tortezo.datouduobao.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.tortezo.datouduobao.core.DensityUtil;

/**
 * The order detail's four-step bar under the status labels (选择收货地址, 待发货, 待收货, 订单完成):
 * one segment per step, the first `progress` segments in the shop's red, the rest grey.
 */
public class DBOrderProgressBar extends View {
    private static final int STEPS = 4;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DBOrderProgressBar(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
    }

    public void setProgress(int progress) {
        // Clamped to 0..4: 7 fills all four segments and -1 fills none. invalidate makes onDraw
        // run with the new value.
        this.progress = Math.max(0, Math.min(STEPS, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec. The height is always 3dp, whatever the layout asks
        // for.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                DensityUtil.dpToPx(3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps the segments exact. A 1080px view gives 270px per step, so step i
        // spans i*270 to (i+1)*270 with no gaps.
        float step = getWidth() / (float) STEPS;
        for (int i = 0; i < STEPS; i++) {
            // With progress 2, segments 0 and 1 are red and segments 2 and 3 are grey.
            paint.setColor(i < progress ? 0xfff61d4b : 0xffe5e5e5);
            canvas.drawRect(i * step, 0, (i + 1) * step, getHeight(), paint);
        }
    }
}
