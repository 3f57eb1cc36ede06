/*
 * Runnable that refreshes CoverPickerActivity's views: it rebuilds the frame strip, shows the
 * selected frame as the cover and reshapes the background view. It touches views, so it has to run
 * on the main thread.
 */
package com.zendavo.app.videocreate;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

class CoverPickerRefresher implements Runnable {

    final CoverPickerActivity activity;


    CoverPickerRefresher(CoverPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupFrameStrip();
        if (activity.selectedFrame != null) {
            activity.coverImage.setImageBitmap(activity.selectedFrame);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.backgroundImage.getLayoutParams();
            // Height becomes four thirds of the width with integer division, e.g. 720 gives 960.
            params.height = params.width * 4 / 3;
            activity.backgroundImage.setLayoutParams(params);
            Bitmap bgBmp = null;
            if (bgBmp != null) {
                activity.backgroundImage.setImageBitmap(null);
            }
        }
    }
}
