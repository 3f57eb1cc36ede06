/*
 * A GLSurfaceView for the camera preview. It forwards the recording, beauty and camera-side
 * switches to MediaSdk and keeps its width at a set ratio of its measured height. Only the
 * recording flag is also cached here; the other getters ask MediaSdk each time.
 */
package com.me.relex.camerafilter.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.brarario.android.media.MediaSdk;

/**
 * The GPU camera preview: passes the camera side, beauty filter and recording switches to the SDK
 * and sizes itself to the requested aspect ratio.
 */
public class CameraSurfaceView extends GLSurfaceView {
    private boolean recording;
    private double aspectRatio;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        MediaSdk.setPushRecord(recording);
    }

    public boolean getRecording() {
        return recording;
    }

    public void setBeautyFilter(boolean beautyFilter) {
        MediaSdk.setBeautify(beautyFilter);
    }

    public boolean getBeautyFilter() {
        return MediaSdk.getBeautify();
    }

    public boolean hasCameraFront() {
        return MediaSdk.hasCameraFront();
    }

    public boolean setCameraFront(boolean front) {
        return MediaSdk.setCameraFront(front);
    }

    public boolean getCameraFront() {
        return MediaSdk.getCameraFront();
    }

    public void setAspectRatio(int width, int height) {
        // Stores width over height, and a zero height stores 0, which turns the ratio off.
        // Example: 9 by 16 gives 0.5625.
        aspectRatio = height == 0 ? 0 : (double) width / height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0 && getMeasuredHeight() > 0) {
            // Keeps the measured height and derives the width from it, truncated, ignoring the
            // width spec. Example: a height of 1920 at 0.5625 gives a width of 1080.
            setMeasuredDimension((int) (getMeasuredHeight() * aspectRatio), getMeasuredHeight());
        }
    }

    public void release() {
        // Clears only the cached flag; MediaSdk is not called here.
        recording = false;
    }
}
