/*
 * Plain mutable holder with public fields and no checks; a 2 by 2 frame, for example, carries 16
 * bytes in data.
 */
package com.brarario.android.media;

/**
 * One RGBA frame read back from a render layer (MediaNative.layerSnapshot). data holds
 * width * height pixels of 4 bytes each, R, G, B, A.
 */
public class MediaRgbaFrame {

    public int width;

    public int height;

    public byte[] data;
}
