/*
 * Forwards only progress ticks to MusicIconPlayer.setProgress; start and stop are ignored, and the
 * song id is not checked, so progress from any song reaches the icon.
 */
package com.zendavo.app.live.music.musicbar;

class IconPlayerListener implements PlayerListener {

    final MusicIconPlayer iconPlayer;

    IconPlayerListener(MusicIconPlayer player) {
        iconPlayer = player;
    }

    @Override
    public void onStart(String userdata) {

    }

    @Override
    public void onStop(int code, String userdata) {

    }

    @Override
    public void onProgress(long current, long duration, String userdata) {
        iconPlayer.setProgress(current, duration);
    }
}
