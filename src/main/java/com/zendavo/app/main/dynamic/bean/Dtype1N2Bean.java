/*
 * Serializable holder with public fields and no behaviour. It mixes string ids and URLs (rtmp_url,
 * hls_url, play_url) with int counters and flags.
 */
package com.zendavo.app.main.dynamic.bean;

import java.io.Serializable;

public class Dtype1N2Bean implements Serializable {

    public String live_id;
    public String city;
    public int level;
    public int on_line_count;
    public String uid;
    public String hls_url;
    public String user_type;
    public String rtmp_url;
    public String nickname;
    public int profit;
    public int is_anchorleave;
    public int status;
    public int state;
    public int createtime;
    public String play_url;
    public String prelive_id;
    public int endtime;
    public String room_id;
    public String avatarthumb;
    public int isauthentication;
    public int is_open;
    public int audience_count;
    public int cdntype;

    /**
     * hearts and new_follow_count are Strings, unlike the int counters above, so numeric use of
     * them needs parsing.
     */
    public String hearts;
    public String title;
    public String new_follow_count;
    public String cover;
    public String HIsUrl;
    public int duration;
    public int size;
    public int order;
    public int accumulatewithdrawalsamount; //累计提现

}
