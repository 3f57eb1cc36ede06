/*
 * Decodes image files and streams into Bitmaps through BitmapFactory, optionally downsampled and
 * with a chosen pixel config. The two file methods open a FileInputStream, pass it to the matching
 * stream method, then rotate the result by the degree ExifHelper reports for the file before
 * closing the stream. Every method catches its own exceptions and returns null when the file
 * cannot be opened or the data cannot be decoded.
 */
package com.zendavo.app.videocreate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.zendavo.basemodule.bitmap.ExifHelper;

import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapDecoder
{
    public static Bitmap decodeFile(String file)
    {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;

        // A missing or unreadable file leaves the stream null, so the method skips straight to
        // returning null.
        try {
            fileInputStream = new FileInputStream(file);
        }catch (Throwable ex) {

        }

        if(fileInputStream != null) {
            bitmap = decodeStream(fileInputStream);

            // The rotation is read from the file path after decoding. A 90 degree matrix swaps the
            // sides, so 800x600 becomes 600x800; if decoding gave null, the call fails inside the
            // try and null is kept.
            int degree = ExifHelper.getRotationDegree(file);
            if(degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                try {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),
                            bitmap.getHeight(),
                            matrix, true);
                }catch (Throwable ex) {

                }
            }

            // The stream is closed only after decoding has read it; failures on close are ignored.
            try {
                fileInputStream.close();
            }catch (Exception ex) {

            }
        }

        return bitmap;
    }

    public static Bitmap decodeStream(InputStream inputStream)
    {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }catch (Throwable ex) {

        }
        return bitmap;
    }

    /**
     * Same flow as decodeFile, except the stream is decoded with the given sample size before
     * rotation.
     */
    public static Bitmap decodeFileSampled(String file, int sampleSize)
    {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(file);
        }catch (Throwable ex) {

        }

        if(fileInputStream != null) {
            bitmap = decodeStreamSampled(fileInputStream, sampleSize);

            int degree = ExifHelper.getRotationDegree(file);
            if(degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                try {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),
                            bitmap.getHeight(),
                            matrix, true);
                }catch (Throwable ex) {

                }
            }

            try {
                fileInputStream.close();
            }catch (Exception ex) {

            }
        }

        return bitmap;
    }

    public static Bitmap decodeStreamSampled(InputStream inputStream, int sampleSize)
    {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        // BitmapFactory divides each side by this factor, so a 4000x3000 image with sampleSize 4
        // decodes as 1000x750, a sixteenth of the pixels.
        options.inSampleSize = sampleSize;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }catch (Throwable ex) {

        }
        return bitmap;
    }

    public static Bitmap decodeStreamWithConfig(InputStream inputStream, int sampleSize, Bitmap.Config config)
    {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = sampleSize;
        // Asks the decoder for this pixel format, such as RGB_565 instead of ARGB_8888 to halve
        // memory.
        options.inPreferredConfig = config;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }catch (Throwable ex) {

        }
        return bitmap;
    }
}
