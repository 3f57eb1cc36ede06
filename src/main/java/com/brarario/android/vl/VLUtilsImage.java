/*
 * Static bitmap helpers: a centre-crop scale, a circular clip built on that crop, and a separable
 * box blur. Each one returns null for a null source and otherwise returns a bitmap holding the
 * result, without writing to the source.
 */
package com.brarario.android.vl;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 图片工具
 */
public class VLUtilsImage {

    private VLUtilsImage() {
    }

    /**
     * 居中裁剪并缩放到 width x height
     */
    public static Bitmap crop(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        // The larger factor makes the scaled image cover the target on both axes, and the crop is
        // the target size divided back by that factor. Example: a 400x200 source to 100x100 gives
        // scale 0.5 and a 200x200 crop at x 100, y 0, which is then scaled down.
        float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
        // The min keeps rounding from asking for more pixels than the source has.
        int cropW = Math.min(src.getWidth(), Math.round(width / scale));
        int cropH = Math.min(src.getHeight(), Math.round(height / scale));
        int x = (src.getWidth() - cropW) / 2;
        int y = (src.getHeight() - cropH) / 2;
        Bitmap cropped = Bitmap.createBitmap(src, x, y, cropW, cropH);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    /**
     * 居中裁剪为 width x height 后裁成圆形(外部透明)
     */
    public static Bitmap clipImageCircle(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        Bitmap square = crop(src, width, height);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader maps the cropped bitmap to the output pixels one to one, because both are
        // width x height. The radius is half the shorter side, so a 100x60 target shows a 60 px
        // wide circle in the middle.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        return out;
    }

    /**
     * 盒式模糊(横向、纵向各一遍), radius 为半径像素
     */
    public static Bitmap boxBlur(Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // A radius of 0 or less skips both passes and returns an unblurred ARGB_8888 copy.
        if (radius > 0) {
            int[] tmp = new int[w * h];
            // Rows are blurred into tmp, then the columns of tmp are blurred back into pixels.
            // Together this gives the average over a (2r+1)x(2r+1) square clipped at the edges,
            // with each pass rounding down.
            blurPass(pixels, tmp, w, h, radius, true);
            blurPass(tmp, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * One pass along rows or columns. For each pixel it sums every channel over the window from
     * i-radius to i+radius, clipped to the line, and divides by the count. Example: with radius 2,
     * i 0 averages 3 pixels and i 5 of 10 averages 5. Each pixel reads up to 2r+1 others, so the
     * cost grows with the radius.
     */
    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha from going negative; the masks isolate the
                    // other channels.
                    a += (c >>> 24) & 0xff;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                // Each average is at most 255, so the channels can be shifted back into place
                // without overlapping.
                out[idx] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
