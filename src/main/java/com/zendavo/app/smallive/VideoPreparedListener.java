/*
 * Once the player is prepared, starts playback in NewVideoUpLoadActivity's video view and then
 * calls its scheduleCoverTask.
 */
package com.zendavo.app.smallive;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final NewVideoUpLoadActivity activity;

    VideoPreparedListener(NewVideoUpLoadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.videoView.start();
        this.activity.scheduleCoverTask();
    }
}
