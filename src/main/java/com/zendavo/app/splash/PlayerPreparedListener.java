/*
 * Once the splash video is prepared, schedules ShowCloseRunnable 200 ms later on the activity's
 * handler, which hides the cover and shows the close button.
 */
package com.zendavo.app.splash;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {

    final SplashActivity activity;

    PlayerPreparedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        activity.handler.postDelayed(new ShowCloseRunnable(this), 200);
    }
}
