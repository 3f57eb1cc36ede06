/*
 * Compression helpers that gzip a string into an exposed byte buffer, wrap a stream for gzip
 * reading, and extract a ZIP archive into a folder. unzipFile opens the archive and delegates to
 * unzipStream. unzipStream walks the entries in order, checks each resolved path with ensureInside
 * before touching disk, then creates folders and writes files.
 */
package com.zendavo.app.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip解压
 */

public class ZipUtils {


    private static final int BUFFER_SIZE = 1024;

    public static ExposedByteArrayOutputStream gzipCompress(String content)

            throws IOException {
        // The buffer starts sized to the character count and grows if the compressed output is
        // larger.
        ExposedByteArrayOutputStream baos =
                new ExposedByteArrayOutputStream(content.length());
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        // getBytes uses the platform default charset, so the bytes depend on the device's setting.
        gzip.write(content.getBytes(), 0, content.getBytes().length);
        gzip.close();
        return baos;
    }

    public static InputStream gzipDecompress(InputStream in)

            throws IOException {
        GZIPInputStream gunzip = new GZIPInputStream(in);
        return gunzip;
    }


    public static void unzipStream(InputStream inputStream, String dest) throws Exception {
        ZipInputStream zis = new ZipInputStream(inputStream);
        ZipEntry entry;
        String filename;
        while ((entry = zis.getNextEntry()) != null) {
            filename = entry.getName();
            if (entry.isDirectory()) {
                // Drops the trailing slash of a directory entry name, so "anim/" becomes "anim".
                filename = filename.substring(0, filename.length() - 1);
                File file = new File(dest + File.separator + filename);
                ensureInside(file, dest);
                file.mkdirs();
            } else {
                File file = new File(dest + File.separator + filename);
                ensureInside(file, dest);
                // Parent folders are created here because an archive may list a file before its
                // folder entry, or without one.
                if (file.getParentFile() != null && !file.exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                int count = 0;
                byte[] data = new byte[BUFFER_SIZE];
                // zis.read returns -1 at the end of the current entry, not at the end of the
                // archive.
                while ((count = zis.read(data)) != -1) {
                    fos.write(data, 0, count);
                    fos.flush();
                }
                fos.close();
            }
        }
        zis.close();

    }

    // 防止条目路径跳出解压目录
    private static void ensureInside(File file, String dest) throws IOException {
        String destPath = new File(dest).getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator suffix stops a sibling such as dest plus "2" from passing as inside dest.
        // An entry like "../x" resolves outside and aborts the whole extraction.
        if (!path.equals(destPath) && !path.startsWith(destPath + File.separator)) {
            throw new IOException("Zip entry outside target: " + path);
        }
    }

    /**
     * Returns true only if every entry was extracted. Any exception is printed and yields false,
     * and files already written stay in place.
     */
    public static boolean unzipFile(String zipPath, String targetPath) {
        boolean result = false;
        try {
            File file = new File(zipPath);
            FileInputStream fileInputStream = new FileInputStream(file);
            ZipUtils.unzipStream(fileInputStream, targetPath);
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
