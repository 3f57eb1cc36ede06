package com.me.relex.camerafilter.renderer;

import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class CameraUtils {

    /**
     * Attempts to find a preview size that matches the provided width and height (which
     * specify the dimensions of the encoded video).  If it fails to find a match it just
     * uses the default preview size for video.
     */
    public static void setPreviewSize(Camera.Parameters parms, int width, int height) {
        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        if (ppsfv != null) {
            Log.d("liberty", "Camera preferred preview size for video is " +
                    ppsfv.width + "x" + ppsfv.height);
        }

        // Only an exact width and height match is accepted here.
        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                parms.setPreviewSize(width, height);
                return;
            }
        }

        Log.w("liberty", "Unable to set preview size to " + width + "x" + height);
        if (ppsfv != null) {
            parms.setPreviewSize(ppsfv.width, ppsfv.height);
        }
        // else use whatever the default size is
    }

    /**
     * Attempts to find a fixed preview frame rate that matches the desired frame rate.
     *
     * @return The expected frame rate, in thousands of frames per second.
     */
    public static int applyPreviewFpsRange(Camera.Parameters parms, int expectedFps) {
        int fpsMax;

        // Try to find an exact match.
        for (int[] fpsPair : parms.getSupportedPreviewFpsRange()) {
            // Only fixed ranges, where min equals max, qualify. Units are thousands of fps, so 30
            // fps is passed as 30000.
            if (fpsPair[0] == fpsPair[1] && fpsPair[0] == expectedFps) {
                parms.setPreviewFpsRange(fpsPair[0], fpsPair[1]);
                fpsMax = fpsPair[0];
                return fpsMax;
            }
        }

        // Couldn't find a match; fall back to the current preview range.
        int[] current = new int[2];
        parms.getPreviewFpsRange(current);
        // A variable range yields half its maximum, e.g. 15000–30000 gives 15000. The range itself
        // is left unchanged on this path.
        if (current[0] == current[1])
            fpsMax = current[0];
        else
            fpsMax = current[1] / 2;

        Log.d("liberty", "Couldn't find match for " + expectedFps +
                ", using " + fpsMax);
        return fpsMax;
    }


    /**
     * Picks a supported size within 0.05 of setSize's aspect ratio whose height is closest to
     * setSize.height. If no ratio matches, it takes the closest height at any ratio. Returns null
     * if either argument is null.
     */
    public static Camera.Size chooseOptimalPreviewSize(Camera.Parameters param, Camera.Size setSize, int maxHeight) {
        if (param == null || setSize == null)
            return null;
        Camera.Size size = null;
        List<Camera.Size> supportedSizes = param.getSupportedPreviewSizes();
        // Ascending width lets the loop stop at the first matching size taller than maxHeight once
        // a candidate exists.
        Collections.sort(supportedSizes, new AscendingWidthComparator());
        double targetRatio = (double) (setSize.width) / setSize.height;
        if (supportedSizes != null) {
            double minDiff = Double.MAX_VALUE;
            int targetHeight = setSize.height;
            for (Camera.Size s : supportedSizes) {

                // Skip sizes whose aspect ratio differs from the target.
                if (Math.abs((double) s.width / s.height - targetRatio) > 0.05)
                    continue;
                // The first ratio match is taken even above maxHeight, so any ratio match yields a
                // result.
                if (size != null) {
                    if (s.height > maxHeight) {
                        break;
                    }
                }
                // Strict less-than keeps the earlier, narrower size on ties.
                if (Math.abs(s.height - targetHeight) < minDiff) {
                    minDiff = Math.abs(s.height - targetHeight);

                    size = s;
                }
            }
            if (size == null) {
                minDiff = Double.MAX_VALUE;
                for (Camera.Size s : supportedSizes) {

                    if (Math.abs(s.height - targetHeight) < minDiff) {
                        size = s;
                        minDiff = Math.abs(s.height - targetHeight);
                    }
                }
            }
        }
        return size;
    }

    /**
     * Calculate the camera focus area to focus on given the X and Y coordinates of a touch event on the
     * screen and the dimensions of the TextureView element on screen.
     *
     * @param target The view on the screen.
     * @param x      The X coordinate of the touch.
     * @param y      The Y coordinate of the touch.
     * @return Rect The rectangle that should be used by the camera to focus.
     */
    public static Rect calculateFocusArea(View target, float x, float y, float ratio) {
        // Convert from View's width and height to +/- 1000
        final float inverseY = target.getHeight() - y; // eg. 1920 - y

        // Side of the focus square in the -1000..1000 camera space; ratio 1 gives 300.
        final int halfWidth = Float.valueOf(300 * ratio).intValue();
        // E.g. x = 540 on a 1080-wide view maps to 0.
        final int focusX = (int) ((x / target.getWidth()) * 2000f - 1000f);
        final int focusY = (int) ((inverseY / target.getHeight()) * 2000f - 1000f);

        final int focusLeft = clamp(focusX - halfWidth / 2, -1000, 1000);
        // Built from the clamped left edge, so near the edge the square shrinks: focusX 1000 gives
        // left 850, right 1000.
        final int focusRight = clamp(focusLeft + halfWidth, -1000, 1000);
        final int focusTop = clamp(focusY - halfWidth / 2, -1000, 1000);
        final int focusBottom = clamp(focusTop + halfWidth, -1000, 1000);

        return new Rect(focusLeft, focusTop, focusRight, focusBottom);
    }

    private static int clamp(int val, int min, int max) {
        return val > max ? max : (val < min ? min : val);
    }

}
