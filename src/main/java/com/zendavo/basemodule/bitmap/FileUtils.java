/*
 * File helpers for recursive delete, zip extraction into a directory, byte-for-byte copy, and the
 * public Pictures directory. Each reports success as a boolean and swallows I/O errors after
 * printing them, so callers only see true or false.
 */
package com.zendavo.basemodule.bitmap;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * 删除文件，目录则连同其内容一起删除
     */
    public static boolean deleteFile(File file) {
        // Null or missing input returns false without touching the disk.
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Child results are ignored; if any child remains, the final delete of the
                    // directory fails and returns false.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 解压 zip 文件到目录，成功返回 true
     */
    public static boolean unzip(String zipPath, String destDir) {
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(zipPath));
            byte[] buffer = new byte[4096];
            // The canonical form resolves ".." and symlinks, so it can be compared with each
            // entry's canonical path.
            String destPath = new File(destDir).getCanonicalPath();
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // An entry is accepted only if it resolves to destDir itself or lies under it. The
                // added separator stops "/a/outX" from passing as inside "/a/out", and a name like
                // "../x" is rejected.
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    // Throwing ends the whole extraction with false; files already written for
                    // earlier entries stay on disk.
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    // ZipInputStream.read returns -1 at the end of the current entry, not the
                    // whole archive, so each file gets only its own bytes.
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
            // Reached only after every entry passed the path check and was written.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 复制文件，成功返回 true
     */
    public static boolean copyFile(File src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // An existing dest file is truncated and overwritten.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * 用户可见的图片保存目录（系统相册目录），不以分隔符结尾
     */
    public static String getSaveDir(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
