/*
 * Reads photo orientation from EXIF and builds app storage paths that prefer external storage when
 * it is mounted, falling back to internal storage. Path getters return a trailing separator so
 * file names can be appended directly. The compress and photo helpers build on those getters and
 * create their subdirectory before returning. Also reads the status bar height from the system
 * dimension resource.
 */
package com.zendavo.basemodule.bitmap;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;

/**
 * 图片方向与应用目录工具类
 */
public class ExifHelper {

    /**
     * 读取图片 EXIF 中的旋转角度，读取失败或没有方向信息时返回 0
     */
    public static int getRotationDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag reads as ORIENTATION_NORMAL, which matches no case and
            // leaves 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; mirrored and transposed orientations
            // also return 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
        }
        return degree;
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 目录不存在时创建
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        // Short-circuit: mkdirs runs only when nothing exists at the path, and a false return
        // means the directories could not be made.
        return dir.exists() || dir.mkdirs();
    }

    /**
     * 应用文件目录（外部存储可用时在外部存储上），以分隔符结尾
     */
    public static String getAppDir(Context context) {
        File dir = null;
        if (isExternalStorageAvailable()) {
            dir = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even when the state reads mounted, so internal
        // storage is the fallback in both cases.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 应用内部数据目录，以分隔符结尾
     */
    public static String getDataPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * 应用缓存目录（外部存储可用时在外部存储上），以分隔符结尾
     */
    public static String getCachePath(Context context) {
        File dir = null;
        if (isExternalStorageAvailable()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 图片压缩输出目录，以分隔符结尾
     */
    public static String getCompressDir(Context context) {
        String dir = getCachePath(context) + "compress" + File.separator;
        ensureDirectory(dir);
        return dir;
    }

    /**
     * 新拍照片的保存路径
     */
    public static String createOutputPath(Context context) {
        String dir = getAppDir(context) + "photo" + File.separator;
        ensureDirectory(dir);
        return dir + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, and the height is then 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
