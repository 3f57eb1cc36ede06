/*
 * Turns PlayerView events into updates of one PlayerOverlay's views. Start, completion and state
 * changes switch the control bar between its playing and stopped looks and show or hide the stop
 * image. Progress fills in the times and the seek bar. Progress and buffering both shorten the
 * mini strips by setting their right padding. The seek bar is left alone while overlay.paused is
 * set.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

class PlayerOverlayListener implements PlayerView.PlayerViewListener {
    final PlayerOverlay overlay;

    PlayerOverlayListener(PlayerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onPlayStarted(PlayerView playerView) {
        this.overlay.controlBar.showPlayingState();
        this.overlay.stopImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(PlayerView playerView, int duration, int progress) {
        // rate is the fraction played. Example: progress 30,000 of duration 120,000 gives 0.25, so
        // on a 400 px strip the right padding becomes 400 - 100 = 300, leaving 100 px drawn.
        float rate = (float)progress / (float)duration;

        this.overlay.controlBar.setEndTime(duration);
        this.overlay.controlBar.setCurrentTime((int)(duration*rate));
        this.overlay.controlBar.getSeekBar().setMax(duration);
        if (!this.overlay.paused)
            this.overlay.controlBar.getSeekBar().setProgress(progress);

        int maxWidth = this.overlay.miniProgressImage.getWidth();
        int progressWidth = (int)(maxWidth*rate);
        this.overlay.miniProgressImage.setPadding(0, 0, maxWidth - progressWidth, 0);
    }

    @Override
    public void onBufferingUpdate(PlayerView playerView, int duration, int buffer) {
        int maxWidth = this.overlay.miniBufferImage.getWidth();
        int bufferWidth = (int)((float)buffer / (float)duration * maxWidth);
        this.overlay.miniBufferImage.setPadding(0, 0, maxWidth - bufferWidth, 0);
    }

    @Override
    public void onPlayCompleted(PlayerView playerView) {
        this.overlay.controlBar.showStoppedState();
        this.overlay.stopImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayStateChanged(PlayerView playerView, int state) {
        // State 0 fills the seek bar to its max. Every state reported here then shows the stopped
        // controls with the stop image visible.
        if (state == 0) {
            int duration = this.overlay.controlBar.getSeekBar().getMax();
            this.overlay.controlBar.getSeekBar().setProgress(duration);
        }

        this.overlay.controlBar.showStoppedState();
        this.overlay.stopImage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onPlayerInfo(int what, int extra) {
        switch (what) {
            case 701:{  // buffering started
                if (this.overlay.playerView.isPlaying()) {
                    this.overlay.stopImage.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 702:{  // buffering ended
                if (!this.overlay.playerView.isPaused()) {
                    this.overlay.stopImage.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
        return false;
    }


}
