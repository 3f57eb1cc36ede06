package com.zendavo.app.search.bean;

/**
 * One live-stream search result, filled from JSON by field name, so renaming a field breaks the
 * mapping.
 */
public class SearchLiveBean {

    /**
     * live_id : string
     * room_id : string
     * title : string
     * createtime : 0
     * cover : string
     * play_url : string
     * rtmp_url : string
     * hls_url : string
     * status : 0
     * size : 0
     * duration : 0
     * endtime : 0
     * audience_count : 0
     * hearts : 0
     * on_line_count : 0
     * uid : 0
     * state : 0
     * nickname : string
     * avatarthumb : string
     * level : 0
     */

    public String live_id;
    public String room_id;
    public String title;
    /**
     * Time values and counts are plain ints and take the server numbers unchanged.
     */
    public int createtime;
    public String cover;
    public String play_url;
    public String rtmp_url;
    public String hls_url;
    public int status;
    public int size;
    public int duration;
    public int endtime;
    public int audience_count;
    public int hearts;
    public int on_line_count;
    public int uid;
    public int state;
    public String nickname;
    public String avatarthumb;
    public int level;
}
