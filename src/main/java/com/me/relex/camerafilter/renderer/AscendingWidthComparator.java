/*
 * Orders Camera.Size objects by ascending width by subtracting widths; CameraUtils sorts supported
 * preview sizes with it before choosing one.
 */
package com.me.relex.camerafilter.renderer;

import android.hardware.Camera;

import java.util.Comparator;

public class AscendingWidthComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByWidthAsc((Camera.Size) lhs, (Camera.Size) rhs);
    }

    public int compareByWidthAsc(Camera.Size lhs, Camera.Size rhs) {
        return lhs.width - rhs.width;
    }

}
