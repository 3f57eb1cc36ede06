/*
 * Starts the recorder's preview video as soon as the player is prepared, which begins the loop
 * that PlayerCompletionListener continues.
 */
package com.zendavo.app.videocreate;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoRecorderActivity activity;

    PlayerPreparedListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
    }
}
