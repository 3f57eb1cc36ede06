/*
 * Table row for a music track, with static converters to and from MusicBean.
 */
package com.zendavo.app.db.entity;

import com.zendavo.app.live.music.bean.MusicBean;

public class TableMusicBean extends TableBean {

    public String format;

    public String exter1;

    public String exter2;

    public String exter3;

    public String name;

    public double size;

    public long duration;

    public String singer;

    public String cover;

    public long mid;

    public String song;

    public String lyrics;

    public long last_play_time;

    public String share_nickname;

    public int play_count;

    public String all_json;

    /**
     * Copies ten shared fields into a new MusicBean; exter1-3, last_play_time, play_count and
     * all_json are not carried over, and a null argument throws NullPointerException.
     */
    public static MusicBean parseTableBeanToMusicBean(TableMusicBean musicData) {
        MusicBean musicBean = new MusicBean();
        musicBean.size = musicData.size;
        musicBean.cover = musicData.cover;
        musicBean.duration = musicData.duration;
        musicBean.format = musicData.format;
        musicBean.lyrics = musicData.lyrics;
        musicBean.mid = musicData.mid;
        musicBean.name = musicData.name;
        musicBean.share_nickname = musicData.share_nickname;
        musicBean.singer = musicData.singer;
        musicBean.song = musicData.song;

        return musicBean;
    }

    /**
     * Reverse copy of the same ten fields; the row's other columns stay null or 0, so a round trip
     * resets play_count and last_play_time to 0 and drops all_json.
     */
    public static TableMusicBean parseMusicBeanToTableBean(MusicBean musicData) {
        TableMusicBean musicBean = new TableMusicBean();
        musicBean.size = musicData.size;
        musicBean.cover = musicData.cover;
        musicBean.duration = musicData.duration;
        musicBean.format = musicData.format;
        musicBean.lyrics = musicData.lyrics;
        musicBean.mid = musicData.mid;
        musicBean.name = musicData.name;
        musicBean.share_nickname = musicData.share_nickname;
        musicBean.singer = musicData.singer;
        musicBean.song = musicData.song;

        return musicBean;
    }
}
