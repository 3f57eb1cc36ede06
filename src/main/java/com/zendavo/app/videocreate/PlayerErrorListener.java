/*
 * Logs a preview playback error with its codes and puts the recorder back into its preview state.
 */
package com.zendavo.app.videocreate;

import android.media.MediaPlayer;

import com.brarario.android.vl.Checks;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final VideoRecorderActivity activity;

    PlayerErrorListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Checks.log("preview error what:" + what + " extra:" + extra);
        activity.resetPreview();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener, which would restart playback.
        return true;
    }
}
