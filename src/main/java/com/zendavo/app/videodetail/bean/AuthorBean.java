/*
 * Serializable holder for a video or comment author's profile fields as sent by the server. The
 * int fields act as flags elsewhere: VideoBean treats is_follow == 1 as followed, and the comment
 * adapter treats any nonzero is_auth as verified.
 */
package com.zendavo.app.videodetail.bean;

import java.io.Serializable;

/**
 * 视频作者信息
 */
public class AuthorBean implements Serializable {

    //用户id
    public String uid;

    //昵称
    public String nickname;

    //头像的缩略图
    public String avatar_thumb;

    //是否认证
    public int is_auth;

    //是否实名认证
    public int is_realname;

    //等级
    public int level;

    //性别
    public int sex;

    //是否关注
    public int is_follow;

    //个人签名
    public String signature;


    @Override
    public String toString() {
        // Lists every field, with string values quoted, for logging.
        return "AuthorBean{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar_thumb='" + avatar_thumb + '\'' +
                ", is_auth=" + is_auth +
                ", is_realname=" + is_realname +
                ", level=" + level +
                ", sex=" + sex +
                ", is_follow=" + is_follow +
                ", signature='" + signature + '\'' +
                '}';
    }
}
