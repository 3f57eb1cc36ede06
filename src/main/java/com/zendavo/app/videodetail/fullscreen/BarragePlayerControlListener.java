/*
 * Mirrors the player's events onto a BarragePlayerControlar. Progress reports update the end time,
 * the current time and the seek bar. A start switches the controls to the playing state.
 * Completion and every state change switch them to stopped, and a state of 0 also moves the seek
 * bar to its maximum.
 */
package com.zendavo.app.videodetail.fullscreen;

import com.zendavo.app.main.dynamic.video.PlayerView;

class BarragePlayerControlListener implements PlayerView.PlayerViewListener {

    final BarragePlayerControlar controller;

    BarragePlayerControlListener(BarragePlayerControlar controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayStarted(PlayerView playerView) {

        controller.showPlayingState();

    }

    @Override
    public void onProgressChanged(PlayerView playerView, int duration, int progress) {
        // current equals progress up to float rounding; when duration is 0 the product is NaN,
        // which casts to 0, so the current time shows 0.
        float scale = (float) progress / duration;
        int current = (int) (scale * duration);
        controller.setEndTime(duration);
        controller.setCurrentTime(current);
        controller.getSeekBar().setMax(duration);
        controller.getSeekBar().setProgress(progress);
    }

    @Override
    public void onBufferingUpdate(PlayerView playerView, int percent, int netSpeed) {

    }

    @Override
    public void onPlayCompleted(PlayerView playerView) {
        controller.showStoppedState();
    }

    @Override
    public void onPlayStateChanged(PlayerView playerView, int state) {
        controller.showStoppedState();

        if (state == 0) {
            int max = controller.getSeekBar().getMax();
            controller.getSeekBar().setProgress(max);
        }
    }

    @Override
    public boolean onPlayerInfo(int what, int extra) {

        return false;
    }

}
