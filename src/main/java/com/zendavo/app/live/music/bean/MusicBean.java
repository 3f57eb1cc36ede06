/*
 * Fields are public and read or written directly. clone gives a field-by-field copy, so the copy
 * gets its own primitive values, such as download_state, while sharing the same String objects as
 * the original.
 */
package com.zendavo.app.live.music.bean;

import com.zendavo.basemodule.network.ResponseBean;

/**
 * One song of the music list, as the server sends it (also the answer of a song detail request);
 * download_state and str_download_percent are kept on the client only (0 idle, 1 downloading,
 * 2 downloaded, 3 failed).
 */
public class MusicBean extends ResponseBean implements Cloneable {

    /**
     * MusicPlaylist compares this with == to decide whether two beans are the same song, so two
     * objects with equal mid count as one song.
     */
    public long mid;

    public String name;

    public String singer;

    public String song;

    public String lyrics;

    public String cover;

    public String format;

    public double size;

    public long duration;

    public String share_nickname;

    public int download_state;

    public String str_download_percent;

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy; it succeeds because the class implements
            // Cloneable, so the catch returns null only if that changes.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
