/*
 * A FrameLayout that drives the SDK's snap session through MediaSdk and reports MP4 write progress
 * to a MediaSnapListener. The expected order is init, then resume and pause as the view is shown
 * or hidden, then destroy. MediaSdk.init must have run first, because every call it makes asserts
 * it. init registers this view as the native listener and opens the session; resume binds the
 * video recorder to this view and enables snapping; destroy stops and finishes before closing. The
 * remaining setters and getters forward to MediaSdk and log the native result.
 */
package com.brarario.android.media;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

@SuppressWarnings("unused")
public class MediaSnapWrapper extends FrameLayout implements MediaListener {

    public interface MediaSnapListener {

        void onSnappingProgress(int milliseconds);
    }

    private MediaSnapListener mListener = null;

    public MediaSnapWrapper(Context context) {
        super(context);
    }

    public MediaSnapWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaSnapWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Always returns false; init takes its GPU choice from MediaSdk.judgeUseGpu instead.
     */
    public static boolean useGpuStratgy() {
        return false;
    }

    /**
     * Registers as listener before open, so callbacks from the new session reach this view. It
     * then applies defaults: GPU use from judgeUseGpu, front camera, beautify on, light off.
     */
    public void init(MediaSnapListener listener) {

        mListener = listener;

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.init()");

        MediaSdk.setListener(this);

        MediaSdk.open(MediaSdk.OpenTypeSnap, "", "", 0, 0);

        MediaSdk.snapSetUseGpu(MediaSdk.judgeUseGpu());
        MediaSdk.snapSetFront(true);
        MediaSdk.snapSetBeautify(true);
        MediaSdk.snapSetLight(false);
    }

    public void resume() {

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.resume()");

        MediaSdk.videoRecorderBind(this);
        MediaSdk.snapSetEnabled(true);
    }

    /**
     * Snapping is stopped before the session is disabled and the recorder unbound, the reverse
     * order of resume.
     */
    public void pause() {

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.pause()");

        setSnapping(false);

        MediaSdk.snapSetEnabled(false);
        MediaSdk.videoRecorderUnbind(this);
    }

    /**
     * Stops and finishes any snapping with a null path and zero bitrate, then closes the session.
     * Finally it clears the listener, so no further callbacks reach this view.
     */
    public void destroy() {

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.destroy()");

        setSnapping(false);
        finishSnapping(null, 0);

        MediaSdk.close("");
        MediaSdk.setListener(null);
    }

    public boolean setUseGpu(boolean set) {
        boolean rv = MediaSdk.snapSetUseGpu(set);

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.setUseGpu(" + set + "): " + rv);

        return rv;
    }

    public boolean getUseGpu() {
        boolean rv = MediaSdk.snapGetUseGpu();

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.getUseGpu(): " + rv);

        return rv;
    }

    public boolean setFront(boolean set) {
        boolean rv = MediaSdk.snapSetFront(set);

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.setFront(" + set + "): " + rv);

        return rv;
    }

    public boolean getFront() {
        boolean rv = MediaSdk.snapGetFront();

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.getFront(): " + rv);

        return rv;
    }

    public boolean hasFront() {
        boolean rv = MediaSdk.snapHasFront();

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.hasFront(): " + rv);

        return rv;
    }

    public boolean setBeautify(boolean set) {
        boolean rv = MediaSdk.snapSetBeautify(set);

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.setBeautify(" + set + "): " + rv);

        return rv;
    }

    public boolean getBeautify() {
        boolean rv = MediaSdk.snapGetBeautify();

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.getBeautify(): " + rv);

        return rv;
    }

    public boolean setLight(boolean set) {
        boolean rv = MediaSdk.snapSetLight(set);

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.setLight(" + set + "): " + rv);

        return rv;
    }

    public boolean getLight() {
        boolean rv = MediaSdk.snapGetLight();

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.getLight(): " + rv);

        return rv;
    }

    public boolean setMicMute(boolean set) {
        boolean rv = MediaSdk.snapSetMicMute(set);

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.setMicMute(" + set + "): " + rv);

        return rv;
    }

    public boolean getMicMute() {
        boolean rv = MediaSdk.snapGetMicMute();

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.getMicMute(): " + rv);

        return rv;
    }

    public boolean setSnapping(boolean set) {
        boolean rv = MediaSdk.snapSetSnapping(set);

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.setSnapping(" + set + "): " + rv);

        return rv;
    }

    public boolean getSnapping() {
        boolean rv = MediaSdk.snapGetSnapping();

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.getSnapping(): " + rv);

        return rv;
    }

    public boolean finishSnapping(String filepath, int bitrate) {
        boolean rv = MediaSdk.snapFinishSnapping(filepath, bitrate);

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.finishSnapping(" + filepath + "," + bitrate + "): " + rv);

        return rv;
    }

    public boolean removeLastSnapping() {
        boolean rv = MediaSdk.snapRemoveLastSnapping();

        Log.i(MediaSdk.TAG, "MediaSnapWrapper.removeLastSnapping(): " + rv);

        return rv;
    }

    /**
     * Turns a null native result into an empty array, so callers can iterate without a null check.
     */
    public int[] getSnappingInfos() {
        int[] intInfos = MediaSdk.snapGetSnappingInfos();
        if (intInfos == null) {
            intInfos = new int[0];
        }
        return intInfos;
    }

    /**
     * The other session callbacks are ignored by this view.
     */
    @Override
    public void onStateChanged(String sessionId, int state, int error, int errorInfo) {
    }

    @Override
    public void onPushStatistics(String info) {
    }

    @Override
    public void onUploadStatistics(String sidFrom, String sidTo) {
    }

    @Override
    public void onPlaybackProgress(int percent, int gap, float rate) {

    }

    /**
     * The one callback acted on: each MP4 write progress value, in milliseconds, goes to the
     * listener set by init, if there is one.
     */
    @Override
    public void onMp4WriteProgress(int currentMillis) {

        if (mListener != null) {
            mListener.onSnappingProgress(currentMillis);
        }
    }

    @Override
    @SuppressWarnings("unused")
    public void onFileProgress(int percent,int gap,int totalLen,float rate)
    {

    }

    @Override
    public void onTakeOnePictureOk(String filePath) {
    }
}
