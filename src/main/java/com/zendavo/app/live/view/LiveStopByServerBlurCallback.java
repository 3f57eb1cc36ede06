/*
 * Bitmap callback for the stop view shown when the server ends the live. The loaded bitmap becomes
 * the parent layout's background drawable.
 */
package com.zendavo.app.live.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.brarario.android.vl.ShareListener;

/**
 * Puts the host's loaded picture behind the stop notice once it arrives.
 */
class LiveStopByServerBlurCallback extends ShareListener<Bitmap> {

    final LiveStopByServerView view;

    LiveStopByServerBlurCallback(LiveStopByServerView view, Object holder, int mode) {
        super(holder, mode);
        this.view = view;
    }

    @Override
    protected void onResult(boolean success) {
        // Nothing changes on failure, on a null bitmap, or while parentLayout is still null.
        if (success && getData() != null && view.parentLayout != null) {
            view.parentLayout.setBackground(new BitmapDrawable(view.getResources(), getData()));
        }
    }
}
