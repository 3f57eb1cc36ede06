/*
 * One timed lyric entry: its start in milliseconds and its text.
 */
package com.zendavo.app.live.music.musicbar;

public class LyricLine {
    public long timeMs;
    public String text;
}
