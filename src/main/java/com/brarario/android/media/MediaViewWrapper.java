/*
 * Wraps a MediaView on layer 0 and delegates the camera, beauty, mic and push controls to
 * MediaSdk. The call order is open(url), then setRecording(true) to start sending, then
 * close(url). The lifecycle calls switch the camera on and off and record in a static field which
 * wrapper holds it. assertCameraClose uses that field to pause the holder from anywhere. onDestroy
 * pauses and closes any open session.
 */
package com.brarario.android.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Host view of a push session: the own camera shown in a MediaView (layer 0) and the push of it to
 * an url. The camera, encoding and sending are the native pusher's (MediaSdk); it reports the push
 * states to the SDK listener (MediaSdk.setListener).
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
        // Does nothing when no wrapper is resumed, so it can be called at any time.
        if (gCameraHolder != null) {
            Log.i(MediaSdk.TAG, "MediaViewWrapper.assertCameraClose()");
            gCameraHolder.onPause();
        }
    }

    private MediaView mMediaView;
    private boolean mRecording = false;
    private String mUrl = null;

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
        // Layer 0 is the own camera, which is what a push session shows.
        mMediaView.bind(0);
        // -1 is MATCH_PARENT in both directions, so the preview fills the wrapper.
        addView(mMediaView, new FrameLayout.LayoutParams(-1, -1));
    }

    public void setListener(MediaListener listener) {
        MediaSdk.setListener(listener);
    }

    public void setAspectRatio(int width, int height) {
        mMediaView.setAspectRatio(width, height);
    }

    public boolean hasCameraFront() {
        return MediaSdk.hasCameraFront();
    }

    /**
     * The front camera is refused on a device without one; the facing then stays as it was.
     */
    public boolean setCameraFront(boolean front) {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.setCameraFront(" + front + ")");
        return MediaSdk.setCameraFront(front);
    }

    public boolean getCameraFront() {
        return MediaSdk.getCameraFront();
    }

    public void setBeautyFilter(boolean beautify) {
        MediaSdk.setBeautify(beautify);
    }

    public boolean getBeautyFilter() {
        return MediaSdk.getBeautify();
    }

    public void setMicMute(boolean mute) {
        MediaSdk.setMicMute(mute);
    }

    /**
     * Opens the push session to the url; the native pusher reports its states to the listener.
     */
    public void open(String url, String videoId, int quality) {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.open(" + url + ", " + videoId + ", " + quality + ")");
        // Keeping the url marks a session as open. setRecording and onDestroy check it, and close
        // clears it. The quality argument is only logged.
        mUrl = url;
        MediaSdk.open(MediaSdk.OpenTypePush, videoId, url, 0, 0);
    }

    /**
     * Turns the sending of the opened push on or off.
     */
    public void setRecording(boolean recording) {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.setRecording(" + recording + ")");
        // A repeated value is ignored, and nothing is sent before open has set the url.
        if (recording == mRecording || mUrl == null) {
            return;
        }
        mRecording = recording;
        MediaSdk.setPushRecord(recording);
    }

    public boolean getRecording() {
        return mRecording;
    }

    public void close(String url) {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.close(" + url + ")");
        // This runs first because setRecording returns at once when mUrl is null. Clearing mUrl
        // first would leave sending on and mRecording stale.
        setRecording(false);
        MediaSdk.close(url);
        mUrl = null;
    }

    public void pushPause() {
        MediaSdk.pushPause();
    }

    public void pushResume() {
        MediaSdk.pushResume();
    }

    /**
     * Opens the camera for the preview.
     */
    public void onResume() {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.onResume()");
        // The wrapper resumed last becomes the holder that assertCameraClose pauses.
        gCameraHolder = this;
        mMediaView.onResume();
        MediaSdk.setCameraEnabled(true);
    }

    /**
     * Closes the camera.
     */
    public void onPause() {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.onPause()");
        // Cleared only if this wrapper is the holder, so pausing an older wrapper does not lose
        // track of the one now using the camera.
        if (gCameraHolder == this) {
            gCameraHolder = null;
        }
        mMediaView.onPause();
        MediaSdk.setCameraEnabled(false);
    }

    public void onDestroy() {
        Log.i(MediaSdk.TAG, "MediaViewWrapper.onDestroy()");
        // The camera is paused first, then any open push session is closed.
        onPause();
        if (mUrl != null) {
            close(mUrl);
        }
    }

    /**
     * The picture of the preview view, in the view's size.
     */
    public Bitmap snapshot() {
        // Each size is at least 1 px, because createBitmap rejects a zero size and the view
        // measures 0 by 0 before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mMediaView.getWidth()), Math.max(1, mMediaView.getHeight()),
                Bitmap.Config.ARGB_8888);
        mMediaView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
