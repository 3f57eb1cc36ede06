package com.brarario.android.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.me.relex.api.PlayerEnums;

/**
 * Host view of a push session: the own camera shown in a MediaView (layer 0) and the push of it to
 * an url. The encoding and sending are the native pusher's; this wrapper keeps the session's
 * settings and reports the push start and end to the SDK listener (MediaSdk.setListener).
 */
public class MediaViewWrapper extends FrameLayout {

    /**
     * The wrapper whose camera is open, null when none is.
     */
    private static MediaViewWrapper gCameraHolder = null;

    /**
     * Closes the in-app camera, so another user of the camera (the system camera, a picker) can
     * open it.
     */
    public static void assertCameraClose() {
        if (gCameraHolder != null) {
            Log.i(MediaSdk.TAG, "MediaViewWrapper.assertCameraClose()");
            gCameraHolder.onPause();
        }
    }

    private MediaView mMediaView;
    private boolean mCameraFront = false;
    private boolean mBeautify = false;
    private boolean mMicMute = false;
    private boolean mRecording = false;
    private boolean mPushPaused = false;
    private String mUrl = null;
    private int mQuality = 0;

    public MediaViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public MediaViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mMediaView = new MediaView(context);
        mMediaView.bind(0);
        addView(mMediaView, new FrameLayout.LayoutParams(-1, -1));
    }

    public void setListener(MediaListener listener) {
        MediaSdk.setListener(listener);
    }

    public void setAspectRatio(int width, int height) {
        mMediaView.setAspectRatio(width, height);
    }

    public boolean hasCameraFront() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * The front camera is refused on a device without one; the facing then stays as it was.
     */
    public boolean setCameraFront(boolean front) {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.setCameraFront(" + front + ")");
        if (front && !hasCameraFront()) {
            return false;
        }
        mCameraFront = front;
        return true;
    }

    public boolean getCameraFront() {
        return mCameraFront;
    }

    public void setBeautyFilter(boolean beautify) {
        mBeautify = beautify;
    }

    public boolean getBeautyFilter() {
        return mBeautify;
    }

    public void setMicMute(boolean mute) {
        mMicMute = mute;
    }

    /**
     * Sets the url and quality the next push goes to.
     */
    public void open(String url, String videoId, int quality) {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.open(" + url + ", " + videoId + ", " + quality + ")");
        mUrl = url;
        mQuality = quality;
    }

    /**
     * Starting a push on an opened url reports StateBeginLive, stopping it StateClosed.
     */
    public void setRecording(boolean recording) {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.setRecording(" + recording + ")");
        if (recording == mRecording || mUrl == null) {
            return;
        }
        mRecording = recording;
        mPushPaused = false;
        if (recording) {
            MediaNative.notifyStateChanged(mUrl, PlayerEnums.StreamState.StateClosed.getValue(),
                    PlayerEnums.StreamState.StateBeginLive.getValue(), PlayerEnums.ErrorCode.ErrorCodeNone.getValue());
        } else {
            MediaNative.notifyStateChanged(mUrl, PlayerEnums.StreamState.StateLive.getValue(),
                    PlayerEnums.StreamState.StateClosed.getValue(), PlayerEnums.ErrorCode.ErrorCodeNone.getValue());
        }
    }

    public boolean getRecording() {
        return mRecording;
    }

    public void close(String url) {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.close(" + url + ")");
        setRecording(false);
        mUrl = null;
    }

    public void pushPause() {
        mPushPaused = true;
    }

    public void pushResume() {
        mPushPaused = false;
    }

    /**
     * Opens the camera for the preview.
     */
    public void onResume() {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.onResume()");
        gCameraHolder = this;
        mMediaView.onResume();
    }

    /**
     * Closes the camera.
     */
    public void onPause() {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.onPause()");
        if (gCameraHolder == this) {
            gCameraHolder = null;
        }
        mMediaView.onPause();
    }

    public void onDestroy() {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.onDestroy()");
        onPause();
        if (mUrl != null) {
            close(mUrl);
        }
    }

    /**
     * The picture of the preview view, in the view's size.
     */
    public Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mMediaView.getWidth()), Math.max(1, mMediaView.getHeight()),
                Bitmap.Config.ARGB_8888);
        mMediaView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
