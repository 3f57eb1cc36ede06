/*
 * Playback event callbacks; each carries the song id string, onStop adds an int code, and
 * PlayerStateListener uses the id to ignore progress from other songs.
 */
package com.zendavo.app.live.music.musicbar;

public interface PlayerListener {
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;

    /**
     * 开始播放时触发
     */
    public void onStart(String mid);

    /**
     * 停止播放
     */
    public void onStop(int code, String mid);

    /**
     * 播放进度改变
     */
    public void onProgress(long current, long duration, String mid);
}
