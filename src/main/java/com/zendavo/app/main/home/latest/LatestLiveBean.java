/*
 * Plain data for one entry of the home lists, filled by fastjson from server JSON whose keys match
 * the public field names. It is Serializable, so it can travel in an Intent or a Bundle.
 */
package com.zendavo.app.main.home.latest;

import java.io.Serializable;

/** One live, replay or video of the home lists: status 1 live, 0 or 8 video, else replay. */
public class LatestLiveBean implements Serializable {
    public String live_id;
    public String room_id;
    public String uid;
    public String nickname;
    public String avatarthumb;
    public String cover;
    public String title;
    public String city;
    public String rtmp_url;
    public String play_url;
    public String playurl;
    public String vid;
    public String yearMonth;
    public int status;
    public int level;
    public int isauthentication;
    public int isfollow;
    public int audience_count;
    public int on_line_count;
    public int duration;
    public long size;
    public long createtime;
    public int fnum;
    public int wnum;
    public int hnum;

    /**
     * The getters return the public fields unchanged. Both forms of access read the same value.
     */
    public String getAvatarthumb() {
        return avatarthumb;
    }

    public String getCover() {
        return cover;
    }

    public int getOn_line_count() {
        return on_line_count;
    }

    public String getRoom_id() {
        return room_id;
    }
}
