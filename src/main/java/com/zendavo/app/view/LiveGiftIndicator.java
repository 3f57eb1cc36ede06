/*
 * Draws a centred row of circles, one per page. Only the dot at index selected is drawn in full
 * white; the others are drawn translucent. setSelection stores both values and asks for a redraw,
 * and nothing is drawn for zero or one page.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarario.android.vl.DensityUtils;

/**
 * Page dots under the gift pager: one dot a page, the current page's dot lit. One page shows no dot.
 */
public class LiveGiftIndicator extends View {
    private int selected = 0;
    private int count = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = DensityUtils.dpToPx(3);
    private final float gap = DensityUtils.dpToPx(8);

    public LiveGiftIndicator(Context context) {
        super(context);
    }

    public LiveGiftIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelection(int index, int size) {
        selected = index;
        count = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        // Width of the whole row, e.g. radius 6, gap 16 and 3 dots give 36 + 32 = 68, so the first
        // centre is at (width - 68) / 2 + 6.
        float total = radius * 2 * count + gap * (count - 1);
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // An index outside 0 to count - 1 lights no dot.
            paint.setColor(i == selected ? Color.WHITE : 0x66ffffff);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
