/*
 * Replaces the normal ImageView drawing with a clipped copy of its bitmap. On each draw, the
 * drawable's bitmap is center-cropped to the view's aspect ratio. It is then masked either to a
 * rounded rectangle or, when circle is set, to a circle inside a ring of borderColor. The setters
 * only store values, so they take effect on the next redraw.
 */
package com.zendavo.app.live.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    /**
     * cornerRadius and borderWidth are in dp and are converted to pixels with the display density
     * when drawing.
     */
    int cornerRadius = 0;
    int borderWidth = 0;
    boolean circle = false;
    int borderColor = 0xffffffff;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setBorderColor(int color){
        this.borderColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called. If the drawable is null or not a BitmapDrawable, or the view
        // has a zero width or height, the thrown exception is swallowed and nothing is drawn.
        try {
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();

            int width = getWidth();
            int height = getHeight();

            // Cropping first means the later stretch into the target rect keeps the image's
            // proportions.
            bitmap = centerCrop(bitmap, width, height);

            Bitmap rbitmap = null;
            // The circle uses half the width as its radius and ignores the height; a
            // 101-pixel-wide view gets radius 50 and a 100×100 image.
            if (!circle)
                rbitmap = roundedBitmap(getContext(), bitmap, width, height, cornerRadius);
            else
                rbitmap = circleBitmap(getContext(), bitmap, width / 2);

            canvas.drawBitmap(rbitmap, 0, 0, null);
        } catch (Throwable t) {
        }
    }

    /**
     * Bitmap圆角化
     */
    private Bitmap roundedBitmap(Context context, Bitmap bitmap, int width, int height, int borderRadiusDp) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(0, 0, width, height);
        Paint paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        canvas.translate(0, 0);
        // Converts dp to px: the 5 dp used by the quick-pick list becomes 15 px at density 3.
        float radius = borderRadiusDp * context.getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(rectF, radius, radius, paint);
        Paint paintDuff = new Paint();
        // SRC_IN keeps the bitmap only where the opaque rounded rect was drawn, which cuts off the
        // corners.
        paintDuff.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paintDuff);

        return output;
    }

    /**
     * Bitmap圆形化
     */
    private Bitmap circleBitmap(Context context, Bitmap bitmap, int radius) {
        // borderWidth becomes the ring thickness in px. For example, 2 dp at density 2 with radius
        // 50 leaves a 4 px ring around a radius-46 image.
        int padding = (int) (borderWidth * context.getResources().getDisplayMetrics().density);
        Bitmap transBitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas transCanvas = new Canvas(transBitmap);
        Rect rect = new Rect(0, 0, radius * 2, radius * 2);
        Paint paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        transCanvas.translate(0, 0);
        transCanvas.drawCircle(radius, radius, radius - padding, paint);
        Paint paintDuff = new Paint();
        // SRC_IN keeps the bitmap only inside the smaller circle drawn above.
        paintDuff.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        transCanvas.drawBitmap(bitmap, null, rect, paintDuff);

        // A second bitmap gets the full circle in borderColor and then the clipped image on top,
        // so the uncovered margin forms the ring.
        Bitmap output = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint p = new Paint();
        p.setColor(borderColor);
        p.setAntiAlias(true);
        canvas.drawCircle(radius, radius, radius, p);
        canvas.drawBitmap(transBitmap, 0, 0, null);

        return output;
    }

    /**
     * 按目标宽高比居中裁剪
     */
    private Bitmap centerCrop(Bitmap src, int nw, int nh) {
        Bitmap ret;
        // Compares aspect ratios. A target relatively wider than the source keeps the full width
        // and trims top and bottom; otherwise the full height is kept and the sides are trimmed.
        if ((float) nw / (float) nh > (float) src.getWidth() / (float) src.getHeight()) {
            int h = src.getWidth() * nh / nw;
            ret = Bitmap.createBitmap(src, 0, (src.getHeight() - h) / 2, src.getWidth(), h);
        } else {
            // For example, a 400×300 source for a 100×100 view gives w = 300*100/100 = 300, taken
            // from x = (400-300)/2 = 50.
            int w = src.getHeight() * nw / nh;
            ret = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, 0, w, src.getHeight());
        }
        return ret;
    }
}
