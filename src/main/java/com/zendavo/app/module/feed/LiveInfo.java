/*
 * Serializable stream and room details for one feed entry. These include the flv, hls and rtmp
 * stream addresses, cover, title, location, room and live ids, and a watch count.
 */
package com.zendavo.app.module.feed;

import java.io.Serializable;

public class LiveInfo implements Serializable {

    public String activity_flag;
    public String activity_id;
    public String cover;
    public String addtime;
    public String flv;
    public String hls;
    public String is_dream;
    public String liveid;
    public String location;
    public String roomid;
    public String rtmp;
    public String title;
    /**
     * This is the only numeric field; ids and addtime are kept as strings, so callers must parse
     * them themselves.
     */
    public int watches;
    public String vid;

    /**
     * Debug text covers every field except vid.
     */
    @Override
    public String toString() {
        return "FeedBean{" +
                "activity_flag='" + activity_flag + '\'' +
                ", activity_id='" + activity_id + '\'' +
                ", cover='" + cover + '\'' +
                ", addtime='" + addtime + '\'' +
                ", flv='" + flv + '\'' +
                ", hls='" + hls + '\'' +
                ", is_dream='" + is_dream + '\'' +
                ", liveid='" + liveid + '\'' +
                ", location='" + location + '\'' +
                ", roomid='" + roomid + '\'' +
                ", rtmp='" + rtmp + '\'' +
                ", title='" + title + '\'' +
                ", watches=" + watches +
                '}';
    }
}
