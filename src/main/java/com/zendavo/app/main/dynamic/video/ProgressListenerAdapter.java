/*
 * Progress-view callback for the full-screen activity. Its full-screen button closes the activity
 * whatever action value it receives; play, pause and seek events are not handled here.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.videodetail.VideoPlayProgressView;

class ProgressListenerAdapter implements VideoPlayProgressView.ProgressViewCallback {
    final FullScreenVideoActivity player;

    ProgressListenerAdapter(FullScreenVideoActivity player) {
        this.player = player;
    }

    @Override
    public void onFullScreenClick(int action) {
        this.player.exitActivity();
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSeekProgress(int current, int total) {
    }
}
