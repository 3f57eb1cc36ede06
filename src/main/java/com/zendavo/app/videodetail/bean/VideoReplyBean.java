package com.zendavo.app.videodetail.bean;

import java.io.Serializable;

/**
 * One row of a video's praise, forward or reply list: the user and, for a reply, its text and time.
 */
public class VideoReplyBean implements Serializable {
    public int uid;
    public String nickname;
    public String avatar;
    public String content;
    public long addtime;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }
}
