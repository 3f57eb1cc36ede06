/*
 * Runs when a TextureVideoView's player finishes preparing. If the view is still PREPARING, it
 * starts playback, marks the view as playing, starts its progress timer, and tells the state
 * listener first onPrepared and then onPlay.
 */
package com.zendavo.app.videodetail;

import android.media.MediaPlayer;

/** Starts a prepared player unless it was stopped meanwhile. */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    final TextureVideoView view;

    PreparedListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Any other state means the view moved on while preparation was running, so the player is
        // left unstarted.
        if (view.state != TextureVideoView.PlayerState.PREPARING) {
            return;
        }
        mp.start();
        TextureVideoView.registerPlayer(mp, true);
        view.released = false;
        view.state = TextureVideoView.PlayerState.PLAYING;
        view.startProgressTimer();
        if (view.stateListener != null) {
            view.stateListener.onPrepared();
            view.stateListener.onPlay();
        }
    }
}
