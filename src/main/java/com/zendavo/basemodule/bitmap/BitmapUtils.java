/*
 * Decodes images from files, resources and streams, at full size, down-sampled or in a chosen
 * pixel config, and turns file decodes upright by the rotation ExifHelper reports for the path.
 * Failures are swallowed: decodes return null rather than throw, and the size readers return 0 by
 * 0. The remaining helpers scale a bitmap, copy a view's drawing cache, compose a share card and
 * write JPEG files.
 */
package com.zendavo.basemodule.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {
    /**
     * Opens the file, decodes it at full size and rotates it by the degree ExifHelper gives for
     * the same path; a file that cannot be opened or decoded yields null.
     */
    public static Bitmap decodeFile(final String filePath) {
        Bitmap newBitmap = null;
        InputStream fStream = null;
        try {
            fStream = new FileInputStream(filePath);
        } catch (Throwable e) {

        }
        if (fStream != null) {
            newBitmap = decodeStream(fStream);

            // The orientation is read through the path, apart from the stream the decode has
            // already consumed.
            int degree = ExifHelper.getRotationDegree(filePath);

            if (degree != 0) {
                final Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                try {
                    // The rotated copy is filtered and sized to the rotated bounds, so a 4000 by
                    // 3000 image at 90 degrees comes back 3000 by 4000. A null decode or an
                    // out-of-memory error here is caught and leaves the earlier value.
                    newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
                } catch (Throwable e) {
                }

            }

            try {
                fStream.close();
            } catch (Exception e) {
            }

        }

        return newBitmap;
    }

    /**
     * Same flow as decodeFile, plus a sample size and a pixel config; RGB 565, for one, takes half
     * the memory of ARGB 8888.
     */
    public static Bitmap decodeFileSampledWithConfig(final String filePath, final int sampleSize, final Bitmap.Config config) {
        Bitmap newBitmap = null;
        InputStream fStream = null;
        try {
            fStream = new FileInputStream(filePath);
        } catch (Throwable e) {

        }
        if (fStream != null) {
            newBitmap = decodeStreamSampledWithConfig(fStream, sampleSize, config);
            int degree = ExifHelper.getRotationDegree(filePath);
            if (degree != 0) {
                final Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                try {
                    newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
                } catch (Throwable e) {
                }
            }

            try {
                fStream.close();
            } catch (Exception e) {
            }
        }
        return newBitmap;
    }

    /**
     * Same flow as decodeFile with a sample size: 4 decodes a 4000 by 3000 file to about 1000 by
     * 750 before any rotation.
     */
    public static Bitmap decodeFileSampled(final String filePath, final int sampleSize) {
        Bitmap newBitmap = null;
        InputStream fStream = null;
        try {
            fStream = new FileInputStream(filePath);
        } catch (Throwable e) {

        }
        if (fStream != null) {
            newBitmap = decodeStreamSampled(fStream, sampleSize);
            int degree = ExifHelper.getRotationDegree(filePath);
            if (degree != 0) {
                final Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                try {
                    newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
                } catch (Throwable e) {
                }
            }
            try {
                fStream.close();
            } catch (Exception e) {
            }
        }
        return newBitmap;
    }

    /**
     * Decoding the raw stream skips density scaling, so the bitmap keeps the file's pixel size on
     * every screen. A missing resource leaves the stream null, and a null stream decodes to null.
     */
    public static Bitmap decodeResource(int resIds, Context context) {
        Bitmap newBitmap = null;
        InputStream fStream = null;
        if (context != null) {
            try {
                fStream = context.getResources().openRawResource(resIds);
            } catch (Throwable e) {
            }
            newBitmap = decodeStream(fStream);
            if (fStream != null) {
                try {
                    fStream.close();
                } catch (Exception e) {
                }
            }
        }
        return newBitmap;
    }

    /**
     * Leaves the stream open for the caller; any Throwable, OutOfMemoryError included, gives null.
     */
    public static Bitmap decodeStream(InputStream is) {
        Bitmap newBitmap = null;
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        try {
            newBitmap = BitmapFactory.decodeStream(is, null, opt);
        } catch (Throwable e) {
        }
        return newBitmap;
    }

    public static Bitmap decodeStreamSampled(InputStream fStream, int sample) {
        Bitmap newBitmap = null;
        final BitmapFactory.Options opt2 = new BitmapFactory.Options();
        opt2.inPurgeable = true;
        opt2.inInputShareable = true;
        // The decoder works in powers of two, so 3 acts like 2, and 1 or less means full size.
        opt2.inSampleSize = sample;
        try {
            newBitmap = BitmapFactory.decodeStream(fStream, null, opt2);
        } catch (Throwable e) {
        }
        return newBitmap;
    }

    /**
     * Does not close the stream, and the config is only a preference the decoder may not honour
     * for every source.
     */
    public static Bitmap decodeStreamSampledWithConfig(InputStream fStream, int sample, Bitmap.Config cfg) {
        Bitmap newBitmap = null;
        final BitmapFactory.Options opt2 = new BitmapFactory.Options();
        opt2.inPurgeable = true;
        opt2.inInputShareable = true;
        opt2.inSampleSize = sample;
        opt2.inPreferredConfig = cfg;
        try {
            newBitmap = BitmapFactory.decodeStream(fStream, null, opt2);
        } catch (Throwable e) {
        }
        return newBitmap;
    }

    /**
     * Reads only the bounds and allocates no pixels. A file that cannot be opened gives 0 by 0,
     * and one that opens but cannot be decoded gets the -1 that BitmapFactory reports for both.
     */
    public static ImageSize readFileSize(final String pathName) {
        ImageSize imageSize = new ImageSize();
        imageSize.height = 0;
        imageSize.width = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(pathName);
        } catch (Throwable e) {
        }

        if (fis != null) {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, opts);
            try {
                fis.close();
            } catch (Exception e) {
            }
            imageSize.height = opts.outHeight;
            imageSize.width = opts.outWidth;
            return imageSize;
        } else {
            return imageSize;
        }
    }

    /**
     * Bounds only, with no pixels allocated; the zero defaults are always overwritten by what
     * BitmapFactory reports.
     */
    public static ImageSize readResourceSize(Resources res, int resId) {
        ImageSize imageSize = new ImageSize();
        imageSize.height = 0;
        imageSize.width = 0;
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opts);
        imageSize.height = opts.outHeight;
        imageSize.width = opts.outWidth;
        return imageSize;
    }

    /**
     * 按采样缩小解码，长边不超过 1280 像素
     */
    public static Bitmap decodeScaled(final String filePath) {
        ImageSize size = readFileSize(filePath);
        int sample = 1;
        // Doubles the sample until the long side fits: 4000 by 3000 checks 4000, 2000, then 1000
        // at sample 4, giving about 1000 by 750. A missing file reads as 0 by 0, stays at sample 1
        // and decodes to null.
        while (Math.max(size.width, size.height) / sample > 1280) {
            sample *= 2;
        }
        return decodeFileSampled(filePath, sample);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Stretches to exactly the given size with filtering; the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static int getBitmapByteCount(Bitmap bitmap) {
        // Counts pixel bytes only: 1000 by 750 in ARGB 8888 is 1000 * 750 * 4 = 3,000,000.
        return bitmap.getByteCount();
    }

    /**
     * 截取 View 当前的绘制内容，返回副本，之后关闭绘制缓存不影响返回的图片
     */
    public static Bitmap captureDrawingCache(View view) {
        view.setDrawingCacheEnabled(true);
        // Building draws the view into its cache now. The cache stays enabled afterwards, and null
        // comes back when none could be built.
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        return cache == null ? null : Bitmap.createBitmap(cache);
    }

    /**
     * 合成分享卡片：以背景为底，顶部区域画在上方，二维码画在底部居中；没有背景时返回 null
     */
    public static Bitmap composeCard(Context context, Bitmap top, Bitmap logo, Bitmap background) {
        if (background == null) {
            return null;
        }
        // The card takes the background's size, so any part of a larger top or logo falls outside
        // it.
        Bitmap card = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawBitmap(background, 0, 0, null);
        if (top != null) {
            // Centred horizontally at the top edge, so a 1000 px top on a 1080 px card starts at x
            // = 40.
            canvas.drawBitmap(top, (card.getWidth() - top.getWidth()) / 2f, 0, null);
        }
        if (logo != null) {
            int margin = DensityUtils.dp2px(context, 20);
            // Centred and lifted 20 dp above the bottom: a 1080 by 1920 card, a 300 px logo and a
            // 60 px margin put the logo at (390, 1560).
            canvas.drawBitmap(logo, (card.getWidth() - logo.getWidth()) / 2f,
                    card.getHeight() - logo.getHeight() - margin, null);
        }
        return card;
    }

    /**
     * 以指定质量写成 jpeg 文件，成功返回 true
     */
    public static boolean writeJpegWithQuality(Bitmap bitmap, File file, int quality) {
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // Missing parent folders are created first; if that fails, opening the file throws
                // and false is returned.
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // compress returns false when the encoder fails, and that result is passed on as is.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Width and height in pixels; the readers return 0 by 0 when the file cannot be opened.
     */
    public static class ImageSize {
        public int width;
        public int height;
    }
}
