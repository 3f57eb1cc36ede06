/*
 * Connects the progress view's controls to a BarragePlayerControlar. Seeks go straight to the
 * media player; pause and play change the player first, then the shown state.
 */
package com.zendavo.app.videodetail.fullscreen;

import com.zendavo.app.videodetail.VideoPlayProgressView;

class ProgressSeekListener implements VideoPlayProgressView.ProgressViewCallback {

    final BarragePlayerControlar controller;


    ProgressSeekListener(BarragePlayerControlar controller) {
        this.controller = controller;
    }


    @Override
    public void onFullScreenClick(int state) {

    }

    @Override
    public void onSeekProgress(int total, int current) {
        // Only current is used; total is ignored.
        controller.playerView.getMediaPlayer().seekTo(current);
    }

    @Override
    public void onPause() {
        controller.playerView.pausePlayer();
        controller.showStoppedState();
    }

    @Override
    public void onPlay() {
        controller.playerView.play(1);
        controller.showPlayingState();
    }

}
