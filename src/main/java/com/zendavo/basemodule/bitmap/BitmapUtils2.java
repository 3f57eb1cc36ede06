package com.zendavo.basemodule.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapUtils2 {
    public static Bitmap decodeFile(final String filePath) {
        Bitmap newBitmap = null;
        InputStream fStream = null;
        try {
            fStream = new FileInputStream(filePath);
        } catch (Throwable e) {

        }
        if (fStream != null) {
            newBitmap = decodeStream(fStream);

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
        opt2.inSampleSize = sample;
        try {
            newBitmap = BitmapFactory.decodeStream(fStream, null, opt2);
        } catch (Throwable e) {
        }
        return newBitmap;
    }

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

    public static class ImageSize {
        public int width;
        public int height;
    }
}
