/*
 * Runs on the timer's thread and copies the player's current position into the view's
 * savedPosition.
 */
package com.zendavo.app.videodetail;

import android.media.MediaPlayer;

import java.util.TimerTask;

/** Keeps the playing position, where a resume starts again. */
class ProgressTask extends TimerTask {
    final TextureVideoView view;

    ProgressTask(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MediaPlayer player = view.getMediaPlayer();
        // The position is copied only while the view is PLAYING, so a completion's reset to 0 or a
        // pause is not overwritten.
        if (player != null && view.state == TextureVideoView.PlayerState.PLAYING) {
            view.savedPosition = player.getCurrentPosition();
        }
    }
}
