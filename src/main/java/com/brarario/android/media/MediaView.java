/*
 * A black frame that stands for one native render layer, chosen by the id given to bind. Mode and
 * rotation calls go straight to the native layer under that id. The only local state is the aspect
 * ratio, which drives onMeasure, and a resumed flag toggled by the lifecycle calls.
 */
package com.brarario.android.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The view a media layer is shown in: layer 0 is the own camera (push), another id the stream or
 * file of that user (pull, playback). The frames, and the layer's mode and rotation, are the native
 * layer's; this view keeps which layer it shows and its aspect ratio.
 */
public class MediaView extends FrameLayout {

    /**
     * Layer id sent to native calls; -1 until bind runs, so bind must come before
     * setModeAndRotation.
     */
    private int mType = -1;
    /**
     * Width and height of the aspect ratio; zero in either means no ratio, and the parent's spec
     * is used unchanged.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;
    /**
     * Set by onResume and cleared by onPause; nothing else in this class reads it.
     */
    private boolean mResumed = false;

    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void bind(int type) {
        Log.i(MediaSdk.TAG, "MediaView.bind(" + type + ")");
        mType = type;
    }

    public void setModeAndRotation(int mode, int rotation) {
        Log.i(MediaSdk.TAG, "MediaView.setModeAndRotation(" + mode + ", " + rotation + ")");
        MediaNative.layerSetModeAndRotation(mType, mode, rotation);
    }

    public void setAspectRatio(int width, int height) {
        mRatioWidth = width;
        mRatioHeight = height;
        // Makes onMeasure run again, so the new ratio takes effect on the next layout pass.
        requestLayout();
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    /**
     * With an aspect ratio set, the view keeps the given width and takes the height of that ratio.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatioWidth > 0 && mRatioHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer division, for example a 1080 px width with a 16:9 ratio gives 1080 * 9 / 16
            // = 607 px of height.
            int height = width * mRatioHeight / mRatioWidth;
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
