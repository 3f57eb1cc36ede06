/*
 * Keeps the control bar in step with player events: start and stop switch to the play icon, stop
 * also clears the progress strip, and each progress tick redraws the strip and shows the pause
 * icon.
 */
package com.zendavo.app.live.music.musicbar;

class ControlPlayerListener implements PlayerListener {

    final MusicPlayerControl control;

    ControlPlayerListener(MusicPlayerControl control) {
        this.control = control;
    }

    @Override
    public void onStart(String userdata) {
        control.showPlayIcon();
    }

    @Override
    public void onStop(int code, String userdata) {
        control.showPlayIcon();
        control.updateProgress(0, 0);
    }

    @Override
    public void onProgress(long current, long duration, String userdata) {
        control.updateProgress(current, duration);
        control.showPauseIcon();
    }
}
