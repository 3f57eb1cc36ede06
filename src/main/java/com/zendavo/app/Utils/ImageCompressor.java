/*
 * Compresses an image file based on its size and EXIF rotation. Small unrotated files are returned
 * untouched; the others go to the native compressor with a quality chosen from the file size. The
 * path, the callback and the start time are stored in fields that CompressListener reads when the
 * native side calls back, so each instance follows one compression at a time. Calling compress
 * again before the callback arrives replaces those fields.
 */
package com.zendavo.app.Utils;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.basemodule.bitmap.ExifHelper;

import java.io.File;

import net.bither.util.NativeBitmapUtil;

/**
 * @desc 图片压缩处理
 */
public class ImageCompressor {

    //文件大小界限，小于此大小不需要压缩处理
    public static final int SMALL_FILE_LIMIT = 300 * 1024;
    //中等文件
    public final static int MEDIUM_FILE_LIMIT = 1 * 1024 * 1024;


    String sourcePath = "";
    CompressCallback callback = null;

    long startTime;

    /**
     * 执行压缩
     * @param inputPath 输入图片的路径
     * @param callback 完成回调
     */
    public void compress(String inputPath, CompressCallback callback) {
        this.callback = callback;
        this.sourcePath = inputPath;

        int rotation = ImageOptions.readExifRotation(inputPath);
        File sourceFile = new File(inputPath);
        // A missing file has length 0, and readExifRotation gives 0 when the file cannot be read,
        // so it takes this branch and the callback receives the input path as both arguments.
        if (rotation == 0 && sourceFile.length() <= SMALL_FILE_LIMIT) {
            //无旋转信息且比较小的图片就不压缩了
            if (this.callback != null) {
                this.callback.onCompressed(sourcePath,inputPath);
            }
        } else {
            long imageLenght = new File(inputPath).length();
            //文件越大，压缩系数越小
            int compressOption;
            // Example: a 2.5 MB file is at least 2 MB and under 3 MB, so it gets quality 60; a
            // file of 5 MB or more gets 30.
            if (imageLenght < 1 * 1024 * 1024) {
                compressOption = 80;
            } else if (imageLenght >= 1 * 1024 * 1024 && imageLenght < 2 * 1024 * 1024) {
                compressOption = 75;
            } else if (imageLenght >= 2 * 1024 * 1024 && imageLenght < 3 * 1024 * 1024) {
                compressOption = 60;
            } else if (imageLenght >= 3 * 1024 * 1024 && imageLenght < 5 * 1024 * 1024) {
                compressOption = 50;
            } else {
                compressOption = 30;
            }
            // Set just before the native call so that CompressListener can log the elapsed
            // compression time.
            startTime  =System.currentTimeMillis();
            NativeBitmapUtil.a(inputPath, compressOption, ExifHelper.getCompressDir(FLApplication.getInstance()), compressListener);

            Logger.logVerbose("ywl", "压缩前图片大小=" + getSizeMb(inputPath)+" || compressOption="+compressOption);
        }
    }

    /**
     * Created with this instance, so the listener reads whatever sourcePath and callback the
     * latest compress call stored.
     */
    private NativeBitmapUtil.a_2 compressListener = new CompressListener(this);

    /**
     * 完成回调
     */
    public interface CompressCallback {
        void onCompressed(String sourcePath, String destPath);
    }

    /**
     * Converts bytes to megabytes; for example, 3,145,728 bytes gives 3.0. An empty path or a
     * missing file gives 0.
     */
    public static float getSizeMb(String filePath) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            return new File(filePath).length() / 1024f / 1024f;
        } else {
            return 0;
        }
    }
}
