/*
 * Wraps the legacy android.hardware.Camera API as a process-wide singleton that probes the first
 * usable back and front cameras once and then streams NV21 preview frames to one listener.
 * Opening, reconfiguring, releasing and frame delivery run on one private HandlerThread, and the
 * public methods post work to it. startCamera picks the cached info for the current side, chooses
 * a preview size, opens and configures the device, and queues one callback buffer. onPreviewFrame
 * hands that buffer to the listener and then queues it again. stopCamera tears the camera down and
 * blocks its caller for up to one second while it waits.
 */
package com.brarario.android.media;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaCamera implements Camera.ErrorCallback, Camera.PreviewCallback
{
    /**
     * Called on the handler thread with the frame buffer; the same array is requeued to the camera
     * right after the call returns, so a listener must copy anything it needs to keep.
     */
    public static interface MediaCameraListener {
        void onCameraData(int format, byte[] data, int width, int height, int degree, long timestamp, int rotate, boolean front);
    }

    /**
     * Per-camera settings cached at construction; index 0 of mCameraInfos holds the back camera
     * and index 1 the front one.
     */
    static class MediaCameraInfo {
        int mCameraId;
        int mFormat;
        List<Camera.Size> mSupportedSizes;
        int mOrientation;
        /**
         * Requested size in sensor orientation, already swapped by setCameraSize when the sensor
         * is mounted at 90 or 270 degrees.
         */
        int mWidthSet;
        int mHeightSet;
        /**
         * Preview size actually chosen by calculateCameraSize; it stays 0 until startCamera first
         * runs for this camera.
         */
        int mWidth;
        int mHeight;
        int mFps;
        boolean mFaceFront;
        String mFocusMode;
        boolean mLightSupported;

        private MediaCameraInfo() {}
    }

    private static String dumpCameraInfo(MediaCameraInfo c) {
        return c == null ? "{null}"
                : "{mCameraId=" + (c.mCameraId) + ","
                + "mCameraFormat=" + (c.mFormat) + ","
                + "mCameraOrientation=" + (c.mOrientation) + ","
                + "mSupportedSizes.length=" + (c.mSupportedSizes == null ? 0 : c.mSupportedSizes.size()) + ","
                + "mWidth=" + (c.mWidth) + ","
                + "mHeight=" + (c.mHeight) + ","
                + "mFps=" + (c.mFps) + ","
                + "mFaceFront=" + (c.mFaceFront) + ","
                + "mFocusMode=" + (c.mFocusMode) + ","
                + "mLightSupported=" + (c.mLightSupported) + "}";
    }

    /**
     * Swaps the requested width and height for sensors mounted at 90 or 270 degrees, so the
     * request is compared in sensor coordinates: the default 480x640 becomes mWidthSet 640,
     * mHeightSet 480 on a 90-degree sensor.
     */
    private static void setCameraSize(MediaCameraInfo c, int width, int height) {
        if  (c.mOrientation == 90 || c.mOrientation == 270) {
            c.mWidthSet = height;
            c.mHeightSet = width;
        } else {
            c.mWidthSet = width;
            c.mHeightSet = height;
        }
    }

    /**
     * Applied only when the constructor builds the infos, so setPreferedSize must run before the
     * first getInstance call to take effect; later changes go through the instance's
     * setCameraSize.
     */
    private static int gPreferedWidth = 480;
    private static int gPreferedHeight = 640;

    public static void setPreferedSize(int width, int height) {
        gPreferedWidth = width;
        gPreferedHeight = height;
    }

    /**
     * Static but filled by the private constructor; a slot stays null when no camera faces that
     * way or the test open failed.
     */
    static MediaCameraInfo[] mCameraInfos;

    /**
     * Returns the byte size needed for one preview frame in the configured format, used to size
     * the single callback buffer.
     */
    static int getFrameLength(Camera.Parameters parameters) {
        Camera.Size mCameraSize = parameters.getPreviewSize();
        int mCameraFormat = parameters.getPreviewFormat();
        int frameLen = 0;
        if(mCameraFormat == ImageFormat.YV12)
        {
            // YV12 rounds the luma stride up to 16 bytes and the chroma stride to 16 bytes of half
            // that; the two chroma planes, each uvStride wide and height/2 tall, add up to
            // uvStride*height. For 640x480: 307200 + 320*480 = 460800 bytes.
            int yStride   = (int) (Math.ceil(mCameraSize.width / 16.0) * 16);
            int uvStride  = (int) (Math.ceil((yStride / 2) / 16.0) * 16);
            int ySize     = yStride * mCameraSize.height;
            int uvSize    = uvStride * mCameraSize.height;
            frameLen = ySize + uvSize;
        }
        else
        {
            // Other formats are packed; NV21 at 12 bits per pixel gives 640*480*12/8 = 460800
            // bytes.
            frameLen = mCameraSize.width * mCameraSize.height * (ImageFormat.getBitsPerPixel(mCameraFormat)) / 8;
        }
        return frameLen;
    }

    /**
     * The torch can be used only if the device lists both torch and off, since setLight and
     * startCamera switch between exactly these two modes.
     */
    private static boolean getLightSupported(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFlashModes();
        return focusModes != null && focusModes.size() != 0 && focusModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && focusModes.contains(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Prefers continuous-picture focus, then auto; it returns null when neither is listed, and
     * startCamera then leaves the focus mode unchanged.
     */
    private static String getFocusMode(Camera.Parameters parameters) {
        String focusMode = null;
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
        }
        return focusMode;
    }

    /**
     * Sorts the supported sizes in place and takes the first one. Sizes within 0.05 of the
     * requested aspect ratio come first, ordered by closeness of width to the requested width; all
     * others follow, ordered by ratio distance. With a 640x480 request, 640x480 (ratio 1.333)
     * sorts ahead of 1280x720 (1.778).
     */
    static void calculateCameraSize(final MediaCameraInfo mCameraInfo) {
        final int prefwidth = mCameraInfo.mWidthSet;
        final float ratio = (float)mCameraInfo.mWidthSet/(float)mCameraInfo.mHeightSet;
        Collections.sort(mCameraInfo.mSupportedSizes, new Comparator<Camera.Size>() {
            public int compare(Camera.Size s1, Camera.Size s2) {
                int weight = 0;
                float realratio1 = 1.0f*s1.width/s1.height;
                float realratio2 = 1.0f*s2.width/s2.height;
                float tratio1 = (float) Math.abs(realratio1 - ratio);
                float tratio2 = (float) Math.abs(realratio2 - ratio);
                if (tratio1 < 0.05f && tratio2 < 0.05f) {
                    int wdiff1 = Math.abs(s1.width - prefwidth);
                    int wdiff2 = Math.abs(s2.width - prefwidth);
                    if (wdiff1 < wdiff2) {
                        weight = -1;
                    } else if (wdiff1 > wdiff2) {
                        weight = 1;
                    }
                } else if (tratio1 < 0.05f) {
                    weight = -1;
                } else if (tratio2 < 0.05f) {
                    weight = 1;
                } else if (tratio1 < tratio2) {
                    weight = -1;
                } else if (tratio1 > tratio2) {
                    weight = 1;
                }
                return weight;
            }
        });

        // An empty list falls back to the requested size unchanged.
        if (mCameraInfo.mSupportedSizes.size() > 0) {
            Camera.Size size = mCameraInfo.mSupportedSizes.get(0);
            mCameraInfo.mWidth = size.width;
            mCameraInfo.mHeight = size.height;
        } else {
            mCameraInfo.mWidth = mCameraInfo.mWidthSet;
            mCameraInfo.mHeight = mCameraInfo.mHeightSet;
        }

        StringBuffer sizeSB = new StringBuffer();
        for (int si=0;si<mCameraInfo.mSupportedSizes.size();si++) {
            Camera.Size size = mCameraInfo.mSupportedSizes.get(si);
            if (sizeSB.length() > 0) sizeSB.append(',');
            sizeSB.append(size.width).append('x').append(size.height);
        }

        Log.i("liberty", "MediaCamera.calculateCameraSize used:" + mCameraInfo.mWidth + 'x' + mCameraInfo.mHeight + ", prefered:" + gPreferedWidth + 'x' + gPreferedHeight + ", candidates:{" + sizeSB.toString() + "}");
    }

    private Handler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * Monitor shared by stopCamera's caller and the teardown it posts: the posted runnable can
     * only enter once the caller's wait releases the lock, and its notifyAll wakes the caller.
     */
    Object _stopCameraFence = new Object();

    private static MediaCamera gCamera = null;

    /**
     * Lazily creates the singleton without synchronization; the first call opens every camera
     * briefly, so the camera permission must already be granted.
     */
    public static MediaCamera getInstance() {
        if (gCamera == null) {
            gCamera = new MediaCamera();
        }
        return gCamera;
    }

    Camera mCamera = null;
    boolean mCameraFront = false;
    boolean mCameraLight = false;
    SurfaceTexture mSurfaceTexture;
    MediaCameraInfo mCameraInfo;
    MediaCameraListener mListener;

    /**
     * Test-opens each camera to read its parameters, keeping only the first back and the first
     * front camera that open successfully, and releases each one straight away.
     */
    private MediaCamera() {
        mCameraInfos = new MediaCameraInfo[2];
        Camera.CameraInfo c = new Camera.CameraInfo();
        int cameraCnt = Camera.getNumberOfCameras();
        for (int i=0;i<cameraCnt;i++) {
            // Stops probing once both sides are filled.
            if (mCameraInfos[0] != null && mCameraInfos[1] != null) break;
            Camera.getCameraInfo(i, c);
            if ((c.facing == Camera.CameraInfo.CAMERA_FACING_BACK && mCameraInfos[0] == null)
                    ||(c.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && mCameraInfos[1] == null)) {
                // check if can use.
                Camera camera = null;
                // Any failure while opening or reading the parameters leaves that slot empty, so a
                // later camera facing the same way can still fill it.
                try {
                    // test open camera
                    camera = Camera.open(i);

                    // retrive camera params and check all conditions
                    Camera.Parameters parameters = camera.getParameters();
                    String focusMode = getFocusMode(parameters);
                    boolean lightSupported = getLightSupported(parameters);

                    // save camera info
                    MediaCameraInfo info = new MediaCameraInfo();
                    {
                        info.mCameraId = i;
                        info.mFormat = ImageFormat.NV21;
                        info.mOrientation = c.orientation;
                        info.mSupportedSizes = parameters.getSupportedPreviewSizes();
                        info.mWidth = 0;
                        info.mHeight = 0;
                        info.mFps = 15;
                        info.mFaceFront = c.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                        info.mFocusMode = focusMode;
                        info.mLightSupported = lightSupported;
                    }
                    setCameraSize(info, gPreferedWidth, gPreferedHeight);

                    // select camera by condition, only save first met camera
                    int index = c.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 0 : 1;
                    mCameraInfos[index] = info;
                } catch (Throwable ex) {
                    Log.e("liberty", "MediaCamera init test open camera failed: " + ex.getMessage());
                    ex.printStackTrace();
                } finally {
                    if (camera != null) {
                        camera.release();
                    }
                }

                // Keeps mCameraFront pointing at a side that exists: it moves to the back camera
                // when no front camera has been found yet, and to the front camera when it is the
                // only one.
                if (mCameraFront && mCameraInfos[1] == null && mCameraInfos[0] != null) {
                    mCameraFront = false;
                }
                if (!mCameraFront && mCameraInfos[0] == null && mCameraInfos[1] != null) {
                    mCameraFront = true;
                }
            }
        }

        Log.i("liberty", "MediaCamera init CameraInfo[0,back]: " + dumpCameraInfo(mCameraInfos[0])
                + ", CameraInfo[1,front]: " + dumpCameraInfo(mCameraInfos[1]));
        mCameraInfo = null;
        mListener = null;

        // Single worker thread that serializes every camera operation and frame callback.
        mHandlerThread = new HandlerThread("MediaCamera::HandlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        // Gives setPreviewTexture a target so preview can run with no visible view, as frames are
        // read through the buffer callback.
        mSurfaceTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    /**
     * Restarts from scratch on each call: any open camera is released first, and on any failure
     * the camera is released again and the listener and info are cleared.
     */
    public void startCamera(final MediaCameraListener l) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCameraInfo = null;
                mListener = null;
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
                try {
                    mListener = l;
                    // If no camera exists for the selected side this is null, and the exception
                    // thrown on the next line is handled by the catch below.
                    mCameraInfo = mCameraInfos[mCameraFront ? 1 : 0];
                    calculateCameraSize(mCameraInfo);

                    mCamera = Camera.open(mCameraInfo.mCameraId);
                    mCamera.setErrorCallback(MediaCamera.this);
                    mCamera.setDisplayOrientation(90);
                    mCamera.setPreviewTexture(mSurfaceTexture);
                    // Buffered callbacks only deliver frames into queued arrays; exactly one
                    // buffer is queued below, so at most one frame is in flight.
                    mCamera.setPreviewCallbackWithBuffer(MediaCamera.this);
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setPreviewSize(mCameraInfo.mWidth, mCameraInfo.mHeight);
                    parameters.setPreviewFormat(mCameraInfo.mFormat);
                    parameters.setPreviewFrameRate(mCameraInfo.mFps);

                    if (mCameraInfo.mLightSupported) {
                        if (mCameraLight) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        } else {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }
                    }
                    if (mCameraInfo.mFocusMode != null) {
                        parameters.setFocusMode(mCameraInfo.mFocusMode);
                    }
                    mCamera.setParameters(parameters);
                    // The buffer must be sized after setParameters so it matches the preview size
                    // and format that were just applied.
                    mCamera.addCallbackBuffer(new byte[getFrameLength(parameters)]);
                    mCamera.startPreview();
                    Log.i("liberty", "MediaCamera.startCamera ok.");
                } catch (Exception ex) {
                    mListener = null;
                    mCameraInfo = null;
                    if (mCamera != null) {
                        try {
                            mCamera.setPreviewCallback(null);
                            mCamera.stopPreview();
                            mCamera.release();
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                        mCamera = null;
                    }
                    Log.e("liberty", "MediaCamera: startCamera exception: " + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Blocks the calling thread until the posted teardown signals or one second passes, whichever
     * comes first; a timeout or an interrupt is ignored.
     */
    public void stopCamera() {
        synchronized (_stopCameraFence) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (_stopCameraFence) {
                        try {
                            mListener = null;
                            mCameraInfo = null;
                            if (mCamera != null) {
                                mCamera.setErrorCallback(null);
                                mCamera.setPreviewCallback(null);
                                mCamera.stopPreview();
                                mCamera.release();
                                mCamera = null;
                            }
                            Log.i("liberty", "MediaCamera.stopCamera ok.");
                        } finally {
                            _stopCameraFence.notifyAll();
                        }
                    }
                }
            });
            try {
                // Waiting releases the fence, which lets the posted runnable take it and run.
                _stopCameraFence.wait(1000);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // Moves frame delivery onto the handler thread so it runs in order with start and stop.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Frames from a camera that has since been released or replaced fail this identity
                // check and are dropped without requeueing their buffer.
                if (mCamera != null && mCamera == camera) {
                    if (mCameraInfo != null) {
                        if (mListener != null) {
                            mListener.onCameraData(mCameraInfo.mFormat, data, mCameraInfo.mWidth, mCameraInfo.mHeight, mCameraInfo.mFps, MediaNative.getTickCount(), mCameraInfo.mOrientation, mCameraInfo.mFaceFront);
                        }
                        mCamera.addCallbackBuffer(data);
                    }
                }
            }
        });
    }

    /**
     * Returns true with no work when the side is unchanged and false when that side has no camera;
     * a running camera restarts on the new side, while a stopped one only records the choice.
     */
    public boolean setFront(boolean front) {
        if (mCameraFront == front) return true;
        if (!front && mCameraInfos[0] == null || front && mCameraInfos[1] == null) {
            Log.e("liberty", "MediaCamera.setFront(" + front + "): failed, mCameraInfos[0]=" + mCameraInfos[0] + ", mCameraInfos[1]=" + mCameraInfos[1]);
            return false;
        }
        mCameraFront = front;
        // startCamera posts again, so the restart runs after this runnable and after any work
        // already queued.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    startCamera(mListener);
                }
            }
        });
        return true;
    }

    public boolean hasFront() {
        return mCameraInfos[1] != null;
    }

    public boolean getFront() {
        return mCameraFront;
    }

    public boolean switchFront() {
        return setFront(!mCameraFront);
    }

    /**
     * Applies the new request to both cameras and restarts a running camera so the preview size is
     * chosen again.
     */
    public void setCameraSize(int width, int height) {
        if (mCameraInfos[0] != null) setCameraSize(mCameraInfos[0], width, height);
        if (mCameraInfos[1] != null) setCameraSize(mCameraInfos[1], width, height);
        if (mCamera != null) {
            startCamera(mListener);
        }
    }

    public boolean getLight() {
        return mCameraLight;
    }

    /**
     * Records the flag so the next startCamera applies it, and changes the torch right away only
     * while a camera supporting it runs; it returns true either way.
     */
    public boolean setLight(boolean light) {
        mCameraLight = light;
        if (mCamera != null && mCameraInfo != null && mCameraInfo.mLightSupported) {
            Camera.Parameters cameraParam = mCamera.getParameters();
            if (light) {
                cameraParam.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(cameraParam);
            } else {
                cameraParam.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(cameraParam);
            }
        } else {
            Log.e("liberty", "MediaCamera.setCameraLight(" + light + ") failed: " + (mCamera == null ? "mCamera==null" : mCameraInfo == null ? "mCameraInfo==null" : "mCameraInfo.mLightSupported==false"));
        }
        return true;
    }

    /**
     * Undoes the orientation swap done in setCameraSize and returns the width as it was requested;
     * getCameraHeight does the same for the height.
     */
    public int getCameraWidth() {
        int result = 0;
        MediaCameraInfo info = mCameraInfos[mCameraFront ? 1 : 0];
        if (info != null) {
            result = info.mOrientation == 90 || info.mOrientation == 270 ? info.mHeightSet : info.mWidthSet;
        }
        return result;
    }

    public int getCameraHeight() {
        int result = 0;
        MediaCameraInfo info = mCameraInfos[mCameraFront ? 1 : 0];
        if (info != null) {
            result = info.mOrientation == 90 || info.mOrientation == 270 ? info.mWidthSet : info.mHeightSet;
        }
        return result;
    }

    /**
     * Logs the error and restarts the camera with the current listener while one is open.
     */
    @Override
    public void onError(int error, Camera camera) {
        Log.e("liberty", "MediaCamera.onError code=" + error);
        if (mCamera != null) {
            startCamera(mListener);
            Log.i("liberty", "MediaCamera.onError restart camera");
        }
    }

}
