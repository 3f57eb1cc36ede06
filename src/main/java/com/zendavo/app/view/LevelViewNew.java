/*
 * A view that draws a badge bitmap with text drawn over its right half. Text colour and effects
 * depend on the mode. Its size is the spec size when that size is exact, and otherwise the
 * bitmap's size.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws a badge bitmap with text on its right half; it draws nothing until both are set, and
 * without a bitmap it has no size of its own.
 */
public class LevelViewNew extends View {
    private Bitmap bitmap;
    private Rect textBounds;
    private int textColor;
    private String text;
    private Paint paint;
    private int mode;

    public LevelViewNew(Context context) {
        super(context);
        textBounds = new Rect();
        textColor = 0xFF868585;
        initPaint();
    }

    public void initPaint() {
        paint = new Paint();

    }

    /**
     * Mode 0 gives grey text and any other value gives white text. The shadow and reduced alpha in
     * onDraw are applied only for mode 1.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            textColor = 0xFF868585;
        } else {
            textColor = 0xFFFFFFFF;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || text == null) {
            return;
        }
        Paint p = new Paint();
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, dst, dst, p);
        int paddingR = 0;
        // The text's x position depends on its length. For example, with a width of 90, the half
        // is 45. One character adds 90/2/3 = 15, giving x = 60. Two characters add 7, giving 52.
        // Longer text starts at 45, the middle of the view.
        if (text.length() == 1) {
            paddingR = getWidth() / 2 / 3;
        } else if (text.length() == 2) {
            paddingR = getWidth() / 2 / 3 / 2;
        } else {
            paddingR = 0;
        }
        paddingR += getWidth() / 2;
        // The paint is a field, so the anti-alias, shadow and alpha set here stay on it for later
        // draws.
        if (mode == 1) {
            paint.setAntiAlias(true);
            paint.setShadowLayer(5, 5, 5, 0xFF303030);
            paint.setAlpha(255 * 8 / 10);

        }
        paint.setColor(textColor);
        // The baseline is placed at half the height plus half the height of textBounds.
        canvas.drawText(text, paddingR, getHeight() / 2 + textBounds.height() / 2 , paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        // Under AT_MOST or UNSPECIFIED the bitmap's own size is used. Without a bitmap the size is
        // 0.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = bitmap == null ? 0 : bitmap.getWidth();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = bitmap == null ? 0 : bitmap.getHeight();
        }
        setMeasuredDimension(width, height);
    }

}
