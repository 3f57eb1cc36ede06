/*
 * Resets the player and marks the view released, so the same player can be prepared again by a
 * later play().
 */
package com.zendavo.app.videodetail;

import android.media.MediaPlayer;

/** Stops the player and leaves it ready for another play(). */
class StopRunnable implements Runnable {
    final TextureVideoView view;

    StopRunnable(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MediaPlayer player = view.getMediaPlayer();
        if (player == null) {
            return;
        }
        try {
            // reset can throw IllegalStateException in some player states; catching it lets the
            // state below still be recorded.
            player.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        TextureVideoView.registerPlayer(player, false);
        // RELEASE makes PreparedListener skip starting a player whose preparation finishes after
        // this stop.
        view.state = TextureVideoView.PlayerState.RELEASE;
        view.released = true;
    }
}
