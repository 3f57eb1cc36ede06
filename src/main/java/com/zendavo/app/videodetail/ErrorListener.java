/*
 * Handles a player error by resetting the player, so a later play() can start again.
 */
package com.zendavo.app.videodetail;

import android.media.MediaPlayer;

/** A player error: the player is reset so a later play() can try again. */
class ErrorListener implements MediaPlayer.OnErrorListener {
    final TextureVideoView view;

    ErrorListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // reset puts the MediaPlayer back to its idle state, from which a new data source can be
        // set.
        mp.reset();
        TextureVideoView.registerPlayer(mp, false);
        // INIT is the starting state that play() can begin from.
        view.state = TextureVideoView.PlayerState.INIT;
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
