/*
 * Ties PlayerView events to the full-screen activity's control bar. When playback starts, the
 * controls are shown after a delay. They are forced visible when progress arrives while not
 * playing and when playback completes. Any state change hides them, and state 0 also closes the
 * activity.
 */
package com.zendavo.app.main.dynamic.video;

class FullScreenPlayerListener implements PlayerView.PlayerViewListener {
    final FullScreenVideoActivity player;

    FullScreenPlayerListener(FullScreenVideoActivity player) {
        this.player = player;
    }

    @Override
    public void onPlayStarted(PlayerView view) {
        this.player.controlBar.showControlsDelayed(3000);
    }

    @Override
    public void onProgressChanged(PlayerView view, int current, int total) {
        if (!this.player.playerView.isPlaying()) {
            this.player.controlBar.setControlsVisible(true);
        }
    }

    @Override
    public void onBufferingUpdate(PlayerView view, int current, int total) {
    }

    @Override
    public boolean onPlayerInfo(int what, int extra) {
        return false;
    }

    @Override
    public void onPlayCompleted(PlayerView view) {
        this.player.controlBar.setMode(false);
        this.player.controlBar.setControlsVisible(true);
    }

    @Override
    public void onPlayStateChanged(PlayerView view, int state) {
        this.player.controlBar.setControlsVisible(false);
        // State 0 ends the full-screen session; every other state only hides the controls.
        if (state == 0) {
            this.player.exitActivity();
        }
    }
}
