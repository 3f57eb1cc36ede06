/*
 * Runs the camera for native video recording as a process-wide singleton. Native code drives the
 * open and close steps, and each camera frame is passed straight back to native code through the
 * camera listener. Torch and facing calls go to the shared MediaCamera. The beautify and record
 * switches are only flags held here for native code to query.
 */
package com.brarario.android.media;

import android.util.Log;
import android.widget.FrameLayout;

/**
 * Camera side of the native video recorder. Native code opens and closes it through the
 * MediaNative.videoRecorderTo* calls; the camera frames go back to native code through
 * MediaNative.videoRecorderOnCpuPush. The view it records for is set with bind/unbind.
 */
public class MediaVideoRecorder {

    /**
     * Created lazily under the class lock by getInstance, so every caller shares the same
     * recorder.
     */
    private static MediaVideoRecorder gRecorder = null;

    public static synchronized MediaVideoRecorder getInstance() {
        if (gRecorder == null) {
            gRecorder = new MediaVideoRecorder();
        }
        return gRecorder;
    }

    private FrameLayout mWrapper = null;
    private boolean mOpened = false;
    private boolean mBeautify = false;
    private boolean mRecord = false;

    /**
     * Forwards every camera frame unchanged to native code, only reordering the arguments to the
     * native signature.
     */
    private final MediaCamera.MediaCameraListener mCameraListener = new MediaCamera.MediaCameraListener() {
        @Override
        public void onCameraData(int format, byte[] data, int width, int height, int degree, long timestamp, int rotate, boolean front) {
            MediaNative.videoRecorderOnCpuPush(data, width, height, rotate, format, timestamp, degree, front);
        }
    };

    private MediaVideoRecorder() {
    }

    public synchronized void bind(FrameLayout wrapper) {
        Log.i(MediaSdk.TAG, "MediaVideoRecorder.bind(" + wrapper + ")");
        mWrapper = wrapper;
    }

    /**
     * Only the view bound last is released; unbinding another view changes nothing.
     */
    public synchronized void unbind(FrameLayout wrapper) {
        Log.i(MediaSdk.TAG, "MediaVideoRecorder.unbind(" + wrapper + ")");
        if (mWrapper == wrapper) {
            mWrapper = null;
        }
    }

    /**
     * The facing is set before the camera starts, so the first frame already comes from the chosen
     * camera; rearCamera false selects the front one.
     */
    public synchronized void toOpen(boolean rearCamera) {
        MediaCamera camera = MediaCamera.getInstance();
        camera.setFront(!rearCamera);
        camera.startCamera(mCameraListener);
        mOpened = true;
    }

    /**
     * The camera is stopped only if toOpen ran, so a second close is harmless. The record flag is
     * cleared in any case, so the next open does not resume recording.
     */
    public synchronized void toClose() {
        if (mOpened) {
            MediaCamera.getInstance().stopCamera();
            mOpened = false;
        }
        mRecord = false;
    }

    public boolean toSetLight(boolean open) {
        return MediaCamera.getInstance().setLight(open);
    }

    public boolean toGetLight() {
        return MediaCamera.getInstance().getLight();
    }

    public boolean toSetFront(boolean front) {
        return MediaCamera.getInstance().setFront(front);
    }

    public boolean toGetFront() {
        return MediaCamera.getInstance().getFront();
    }

    public boolean toHasFront() {
        return MediaCamera.getInstance().hasFront();
    }

    /**
     * Only stored here and always reported as accepted; the camera itself is not told.
     */
    public boolean toSetBeautify(boolean open) {
        mBeautify = open;
        return true;
    }

    public boolean toGetBeautify() {
        return mBeautify;
    }

    public synchronized boolean toSetRecord(boolean open) {
        mRecord = open;
        return true;
    }

    public boolean toGetRecord() {
        return mRecord;
    }
}
