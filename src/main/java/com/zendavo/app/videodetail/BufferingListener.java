/*
 * A buffering listener for the TextureVideoView player that only writes the buffered percentage to
 * the debug log under the tag "TextureVideoView".
 */
package com.zendavo.app.videodetail;

import android.media.MediaPlayer;
import android.util.Log;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final TextureVideoView view;

    BufferingListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.d("TextureVideoView", "buffering " + percent + "%");
    }
}
