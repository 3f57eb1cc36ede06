/*
 * Restarts a paused player from the position the view saved.
 */
package com.zendavo.app.videodetail;

import android.media.MediaPlayer;

/** Resumes a paused player at its saved position. */
class ResumeRunnable implements Runnable {
    final TextureVideoView view;

    ResumeRunnable(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MediaPlayer player = view.getMediaPlayer();
        // With no player there is nothing to resume, and the state is left as it was.
        if (player == null) {
            return;
        }
        // Seeking comes before start, so playback resumes at savedPosition rather than where the
        // player last stopped.
        player.seekTo(view.savedPosition);
        player.start();
        view.state = TextureVideoView.PlayerState.PLAYING;
        // The listener is told through the handler, so its onPlay runs on the main thread.
        view.handler.sendEmptyMessage(PlayerHandler.MSG_PLAY);
    }
}
