/*
 * Playback contract that the music bar drives: position and duration queries, state checks,
 * starting a song by URL and id, and PlayerListener registration.
 */
package com.zendavo.app.live.music.musicbar;

public interface MusicPlayable {
    public long getDuration();
    public long getPosition();
    public boolean isReady();
    public boolean isStopped();
    public boolean isPlaying();
    public boolean isPaused();
    public boolean isBuffering();
    public boolean playSong(String url, String mid);
    public void addListener(PlayerListener listener);
    public void removeListener(PlayerListener listener);
}
