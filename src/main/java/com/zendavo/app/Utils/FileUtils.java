/*
 * Two checks for MP4: one by file extension, one by reading the first eight bytes of the file.
 */
package com.zendavo.app.Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Checks on picked video files.
 */
public class FileUtils {

    public static boolean isMp4File(String path) {
        // Case-insensitive, e.g. "clip.MP4" passes; null gives false.
        return path != null && path.toLowerCase().endsWith(".mp4");
    }

    /** True when the file's first box is an ISO media "ftyp" box. */
    public static boolean isMp4(String path) {
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(path)) {
            // A short read and a missing or unreadable file both give false.
            if (in.read(head) < 8) return false;
        } catch (IOException e) {
            return false;
        }
        // Bytes 0 to 3 hold the box size, so the box type sits at bytes 4 to 7.
        return head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p';
    }
}
