/*
 * A touch listener that slides the selection box horizontally under the finger, kept within the
 * screen width. When the finger lifts, it maps the box's centre to an index in the frame strip. It
 * writes that index, the thumbnail and, when one can be read, the full frame back into
 * CoverPickerActivity's shared fields.
 */
package com.zendavo.app.videocreate;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/** Drags the enlarged selection along the frame strip; on release it takes the frame under its centre. */
class CoverPickerTouchListener implements View.OnTouchListener {
    final CoverPickerActivity activity;
    /**
     * Only widthPixels is read, as the right-hand limit for the box.
     */
    final DisplayMetrics metrics;
    final int selectWidth;
    /**
     * The on-screen width of one thumbnail in the strip, which is used to turn a pixel position
     * into a frame index.
     */
    final int frameWidth;

    CoverPickerTouchListener(CoverPickerActivity activity, DisplayMetrics metrics, int selectWidth, int frameWidth) {
        this.activity = activity;
        this.metrics = metrics;
        this.selectWidth = selectWidth;
        this.frameWidth = frameWidth;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // Subtracting half the box width centres the box under the finger instead of starting it
        // there.
        int left = (int) event.getRawX() - selectWidth / 2;
        // Clamped to the range 0 to screen width minus box width. With a 1080 px screen and a 120
        // px box, leftMargin stays between 0 and 960.
        params.leftMargin = Math.max(0, Math.min(left, metrics.widthPixels - selectWidth));
        v.setLayoutParams(params);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The box's centre divided by the frame width gives the index. With a 120 px box, 90
            // px frames and the finger at x=300, leftMargin is 240, so the index is (240+60)/90 =
            // 3.
            int index = (params.leftMargin + selectWidth / 2) / frameWidth;
            // The index is clamped to the last thumbnail, so a strip shorter than the screen never
            // indexes past its end.
            index = Math.max(0, Math.min(index, activity.frameBitmaps.size() - 1));
            activity.selectedIndex = index;
            activity.selectedFrameView.setImageBitmap(activity.frameBitmaps.get(index));
            // When getFrameAt returns null, the thumbnail and index are still updated, but
            // selectedFrame and the cover keep their previous image.
            Bitmap frame = activity.getFrameAt(index);
            if (frame != null) {
                activity.selectedFrame = frame;
                activity.coverImage.setImageBitmap(frame);
            }
        }
        // Returning true consumes every event, so the move and up events keep coming to this
        // listener.
        return true;
    }
}
