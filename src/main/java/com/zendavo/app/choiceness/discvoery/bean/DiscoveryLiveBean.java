/*
 * Public-field holder for one live-room entry of the discovery list, carried in
 * DiscoverybeanData.live_list; unlike the banner bean it is not Serializable.
 */
package com.zendavo.app.choiceness.discvoery.bean;

public class DiscoveryLiveBean {

    public String live_id;
    public String nickname;
    public String room_id;
    public String title;
    public int status;
    public String rtmp_url;
    public String play_url;
    public String cover;
    public String avatarthumb;
    public int endtime;
    public int createtime;
    public int size;
    public int audience_count;
    public int duration;
    public int level;
    public int uid;
    public int on_line_count;

}
