/*
 * Orders Camera.Size objects by descending width by subtracting the left width from the right;
 * non-Size arguments fail the cast.
 */
package com.me.relex.camerafilter.renderer;

import android.hardware.Camera;

import java.util.Comparator;

public class DescendingWidthComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByWidthDesc((Camera.Size) lhs, (Camera.Size) rhs);
    }

    public int compareByWidthDesc(Camera.Size lhs, Camera.Size rhs) {
        return rhs.width - lhs.width;
    }
}
