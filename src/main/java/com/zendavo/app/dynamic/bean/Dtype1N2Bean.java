/*
 * Plain data holder with public fields and no logic, covering ids, times, URLs, counters and title
 * details of one live entry. Some counts are ints and others are Strings, so a reader must parse
 * the String ones.
 */
package com.zendavo.app.dynamic.bean;

public class Dtype1N2Bean {
    public String live_id;
    public String prelive_id;
    public String room_id;
    public int createtime;
    public String nickname;
    public String avatarthumb;
    public String level;
    public String rtmp_url;
    public String play_url;
    public String hearts;
    public String title;
    public String cover;
    public int endtime;
    public int audience_count;
    public int status;
    public String HIsUrl;
    public int duration;
    public int size;
    public int on_line_count;
    public String uid;
    public String new_follow_count;
    public String user_type;
}
