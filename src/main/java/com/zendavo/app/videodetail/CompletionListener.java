/*
 * Handles the end of playback: it sets the saved position back to 0, marks the view paused and
 * tells the view's state listener, if one is set.
 */
package com.zendavo.app.videodetail;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final TextureVideoView view;

    CompletionListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // ResumeRunnable seeks to savedPosition, so zeroing it makes the next resume start from
        // the beginning.
        view.savedPosition = 0;
        // The view is marked PAUSE rather than RELEASE, so the player stays in place for the
        // resume path.
        view.state = TextureVideoView.PlayerState.PAUSE;
        if (view.stateListener != null) {
            view.stateListener.onCompletion();
        }
    }
}
