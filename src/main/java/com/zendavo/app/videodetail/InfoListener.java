/*
 * Tells the view's state listener that playback started once the player reports the first rendered
 * video frame.
 */
package com.zendavo.app.videodetail;

import android.media.MediaPlayer;

/** The first rendered frame counts as playing. */
class InfoListener implements MediaPlayer.OnInfoListener {
    final TextureVideoView view;

    InfoListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Other info codes, such as buffering start and end, are ignored, and nothing is called
        // when no listener is set.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && view.stateListener != null) {
            view.stateListener.onPlay();
        }
        // Returning false marks the info as not handled.
        return false;
    }
}
