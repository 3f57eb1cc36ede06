/*
 * Restarts the recorder's preview video whenever it reaches the end. Together with
 * PlayerPreparedListener, this makes the preview loop.
 */
package com.zendavo.app.videocreate;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoRecorderActivity activity;

    PlayerCompletionListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.start();
    }
}
