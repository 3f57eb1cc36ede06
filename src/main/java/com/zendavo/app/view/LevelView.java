/*
 * Draws a level badge: a background bitmap with a short text on top, shifted right when the text
 * is shorter. Mode 0 uses gray text and any other mode uses white; mode 1 also adds a dark shadow
 * and partial alpha. When no exact size is imposed, the view takes the bitmap's size.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 等级显示的View
 */
public class LevelView extends View {

    private Bitmap bitmap;
    private Rect textBounds = new Rect();
    private String text; //所绘制的文字
    private int textColor = 0xFF868585;
    private Paint paint;
    private int mode;

    public LevelView(Context context) {
        super(context);
        initPaint();
    }

    public void initPaint() {
        paint = new Paint();
    }

    public void setMode(int mode) {
        this.mode = mode;

        if (mode == 0) {
            textColor = 0xFF868585;
        } else {
            textColor = 0xFFFFFFFF;
        }
    }

    /**
     * 重写draw方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || text == null) {
            return;
        }
        Paint p = new Paint();
        // src and dst are the same view-sized rect, so the bitmap's top-left region is drawn at
        // 1:1 without scaling.
        Rect src = new Rect(0, 0, getWidth(), getHeight());
        Rect dst = src;
        // draw bitmap
        canvas.drawBitmap(bitmap, src, dst, p);

        int w = getWidth();
        int h = getHeight();
        int textX = w / 2;
        // Text is drawn from its left edge at textX. With w = 60, one character starts at 30 + 10
        // = 40, two characters at 30 + 5 = 35, and longer text at 30.
        if (text.length() == 1) {
            textX = w / 2 + (w / 2) / 3;
        } else if (text.length() == 2) {
            textX = w / 2 + (w / 2) / 3 / 2;
        } else {
            textX = w / 2;
        }
        // Puts the baseline half the text-bounds height below the vertical center.
        int textY = h / 2 + textBounds.height() / 2;

        if (this.mode == 1) {
            this.paint.setAntiAlias(true);
            this.paint.setShadowLayer(5, 5, 5, 0xFF303030);//深灰色的阴影
            paint.setAlpha(204);
        }
        paint.setColor(textColor);
        canvas.drawText(text, textX, textY, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int w = widthSize;
        int h = heightSize;

        // Non-exact specs take the bitmap's size, or 0 when there is no bitmap, without checking
        // an AT_MOST limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            w = bitmap == null ? 0 : bitmap.getWidth();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            h = bitmap == null ? 0 : bitmap.getHeight();
        }
        setMeasuredDimension(w, h);
    }
}
