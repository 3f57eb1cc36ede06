package com.zendavo.app.videocreate;

import android.media.MediaMetadataRetriever;

/** The size a video shows at: its frame size, turned by its rotation; 0 when unreadable. */
public class VideoMetadataUtils {

    /**
     * Each call reads the file again, so asking for both width and height opens the video twice.
     */
    public static int getDisplayWidth(String path) {
        return displaySize(path)[0];
    }

    public static int getDisplayHeight(String path) {
        return displaySize(path)[1];
    }

    private static int[] displaySize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int w = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A rotation of 90 or 270 swaps the sides. A 1920x1080 clip with rotation 90 reports
            // {1080, 1920}, while rotation 0 or 180 keeps {1920, 1080}.
            return rotation % 180 == 0 ? new int[]{w, h} : new int[]{h, w};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        } finally {
            try {
                // release runs in every case; any exception it throws is swallowed so that it
                // cannot replace the size being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int toInt(String value) {
        try {
            // A missing or non-numeric value becomes 0, so a video with no rotation tag is treated
            // as upright.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
