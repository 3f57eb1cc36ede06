// Stands in for Bither's net.bither.util.NativeBitmapUtil (libjpeg compression, a native library no registry serves): compresses with Android's Bitmap.compress.
package net.bither.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class NativeBitmapUtil {

    /** Result of a compression: a(bitmap, outputPath) on success, a(message) on failure. */
    public interface a_2 {
        void a(Bitmap bitmap, String outputPath);

        void a(String message);
    }

    /**
     * Decodes inputPath, turns it upright by its EXIF orientation, writes it as a JPEG of the
     * given quality (0-100) into outputDir under the input's name, and reports on the calling thread.
     */
    public static void a(String inputPath, int quality, String outputDir, a_2 listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(inputPath);
        if (bitmap == null) {
            listener.a("cannot decode " + inputPath);
            return;
        }
        try {
            int orientation = new ExifInterface(inputPath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            new File(outputDir).mkdirs();
            String name = new File(inputPath).getName();
            int dot = name.lastIndexOf('.');
            File out = new File(outputDir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } finally {
                os.close();
            }
            listener.a(bitmap, out.getAbsolutePath());
        } catch (Exception e) {
            listener.a(String.valueOf(e.getMessage()));
        }
    }
}
