/*
 * Click handler that detaches the video guide view from the ready screen's parent layout, rather
 * than hiding it.
 */
package com.zendavo.app.live.view;

import android.view.View;

/**
 * Closes the one-time video guide on a tap.
 */
class LiveReadyClickListener implements View.OnClickListener {

    final LiveReadyView view;

    LiveReadyClickListener(LiveReadyView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.readyParent.removeView(view.videoGuide);
    }
}
