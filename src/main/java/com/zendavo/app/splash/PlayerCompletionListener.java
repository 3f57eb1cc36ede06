/*
 * Once the splash video finishes playing, asks the activity's handler to go to the main screen,
 * unless the activity is already finishing.
 */
package com.zendavo.app.splash;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {

    final SplashActivity activity;

    PlayerCompletionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (!activity.isFinishing()) {
            // 4096: go to the main screen
            activity.handler.sendEmptyMessageDelayed(4096, 0);
        }
    }
}
