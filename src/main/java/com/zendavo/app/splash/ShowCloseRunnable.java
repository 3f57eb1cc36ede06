/*
 * Posted 200 ms after the splash video is prepared. It reaches the activity through the listener
 * that posted it and, unless the activity is finishing, swaps the cover view for the close button.
 */
package com.zendavo.app.splash;

import android.view.View;

class ShowCloseRunnable implements Runnable {

    final PlayerPreparedListener preparedListener;

    ShowCloseRunnable(PlayerPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void run() {
        if (!preparedListener.activity.isFinishing()) {
            preparedListener.activity.coverView.setVisibility(View.GONE);
            preparedListener.activity.closeButton.setVisibility(View.VISIBLE);
        }
    }
}
