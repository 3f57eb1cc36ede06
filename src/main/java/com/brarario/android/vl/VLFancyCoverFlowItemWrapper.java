/*
 * Holds a single child view at its top-left corner. When reflection is enabled, it reserves extra
 * height below the child and paints a mirrored, fading copy of the child's bottom part there.
 * onMeasure adds reflectionGap plus reflectionRatio times the child's height. onLayout gives the
 * child only its own measured size, and dispatchDraw paints the reflection into the strip left
 * free. Every setter calls requestLayout because the reserved height depends on all three values.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

/**
 * 封面流子项的外壳：包着一个子View，开启倒影时在它下方画一段渐隐的倒影。
 */
public class VLFancyCoverFlowItemWrapper extends ViewGroup {

    private boolean reflectionEnabled = false;
    private float reflectionRatio;
    private int reflectionGap;
    /**
     * Reused to draw each finished reflection bitmap. Its filtering flag smooths the bitmap when a
     * parent scales the canvas.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public VLFancyCoverFlowItemWrapper(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
        this.reflectionEnabled = reflectionEnabled;
        requestLayout();
    }

    public void setReflectionRatio(float reflectionRatio) {
        this.reflectionRatio = reflectionRatio;
        requestLayout();
    }

    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first child counts. With no child, the wrapper measures as 0 by 0.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        int height = child.getMeasuredHeight();
        if (reflectionEnabled) {
            // For example, child height 200, ratio 0.4 and gap 20 give 200 + 20 + 80 = 300.
            height += reflectionGap + (int) (child.getMeasuredHeight() * reflectionRatio);
        }
        setMeasuredDimension(child.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // The child is kept at its own measured height, leaving the reserved strip below it
            // empty for the reflection.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, and the reflection is painted afterward in the space below them.
        super.dispatchDraw(canvas);
        if (!reflectionEnabled || getChildCount() == 0) return;
        View child = getChildAt(0);
        int w = child.getWidth();
        int h = child.getHeight();
        int rh = (int) (h * reflectionRatio);
        // Bitmap.createBitmap rejects a zero size, so a ratio small enough to truncate rh to 0
        // skips the reflection.
        if (w <= 0 || h <= 0 || rh <= 0) return;
        // 把子View倒过来画到位图上，再用渐变遮罩让倒影向下渐隐
        Bitmap bitmap = Bitmap.createBitmap(w, rh, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Matrix m = new Matrix();
        // Flipping and then shifting down by h maps child row y to bitmap row h - y. The bitmap's
        // rh rows therefore hold the child's bottom rh rows upside down, with the row nearest the
        // child's edge at the top.
        m.preScale(1, -1);
        m.postTranslate(0, h);
        c.concat(m);
        child.draw(c);
        // The matrix is reset so the mask rectangle covers the bitmap in plain coordinates.
        c.setMatrix(null);
        Paint mask = new Paint();
        mask.setShader(new LinearGradient(0, 0, 0, rh, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        // DST_IN keeps the reflection's pixels but multiplies their alpha by the gradient's alpha.
        // The result fades from partly opaque at the top to fully transparent at the bottom.
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawRect(0, 0, w, rh, mask);
        // Placed reflectionGap below the child's bottom edge, inside the height that onMeasure
        // reserved.
        canvas.drawBitmap(bitmap, 0, h + reflectionGap, paint);
        // A new bitmap is allocated on every draw and freed right after it is drawn.
        bitmap.recycle();
    }
}
