/*
 * Serializable holder for one video entry and its author, with int flags read as booleans and a
 * copy into VideoBean. The flag getters and setters work on the same int fields that the copy
 * reads. Marking an entry praised or focused before copying therefore carries into the VideoBean.
 */
package com.zendavo.app.main.dynamic.bean;

import com.zendavo.app.videodetail.bean.AuthorBean;
import com.zendavo.app.videodetail.bean.VideoBean;

import java.io.Serializable;

/**
 * 动态 滑动标签 对应的视频 bean
 */
public class CategoryVideoBean implements Serializable {

    public String playurl;
    public String nickname;
    public String uid;
    public String vid;
    public String desc;
    public String cover;
    public String province;
    public String city;
    public int wnum;
    public int hnum;
    public int rnum;
    public int fnum;
    public int isheart;
    public int isforward;
    public int profit;
    public int status;
    public int state;
    public int createtime;
    public String avatarthumb;
    public int isauthentication;
    public int isfollow;
    public int level;

    /**
     * Each flag test is true only when the stored int equals 1; 0, 2 or a negative value all read
     * as false.
     */
    public boolean isForward() {
        return isforward == 1;
    }

    public boolean isPraise() {
        return isheart == 1;
    }

    public boolean isFocus() {
        return isfollow == 1;
    }

    /**
     * Sets only the flag; hnum is left unchanged, so a count read from it does not go up here.
     */
    public void setPraised() {
        this.isheart = 1;
    }

    public void setFocused() {
        this.isfollow = 1;
    }

    /**
     * Resets isfollow to 0, after which isFocus returns false; as with setFocused, no other field
     * is touched.
     */
    public void setFocusedCancel() {
        this.isfollow = 0;
    }

    @Override
    public String toString() {
        return "CategoryVideoBean{" +
                "playurl='" + playurl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", uid='" + uid + '\'' +
                ", vid='" + vid + '\'' +
                ", desc='" + desc + '\'' +
                ", cover='" + cover + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", wnum=" + wnum +
                ", hnum=" + hnum +
                ", rnum=" + rnum +
                ", fnum=" + fnum +
                ", isheart=" + isheart +
                ", isforward=" + isforward +
                ", profit=" + profit +
                ", status=" + status +
                ", state=" + state +
                ", createtime=" + createtime +
                ", avatarthumb='" + avatarthumb + '\'' +
                ", isauthentication=" + isauthentication +
                ", isfollow=" + isfollow +
                ", level=" + level +
                '}';
    }

    /**
     * Fills the given VideoBean, which must be non-null, and renames fields on the way: wnum to
     * watch_num, hnum to heart_num, rnum to reply_num, fnum to forward_num, isheart to is_heart,
     * createtime to create_time. user_info is replaced first with a new AuthorBean, so author data
     * already on the video is dropped and only avatar, nickname, uid, auth, follow and level are
     * set.
     */
    public void copyToVideobean(VideoBean video){
        video.user_info = new AuthorBean();
        video.forward_num = this.fnum;
        video.play_url = this.playurl;
        // The id is written both through setVideoId and straight to vid; the uid likewise goes to
        // setUid and to user_info.uid.
        video.setVideoId(this.vid);
        video.vid = this.vid;
        video.description = this.desc;
        video.cover = this.cover;
        video.user_info.avatar_thumb = this.avatarthumb;
        video.user_info.nickname = this.nickname;
        video.play_url = this.playurl;
        video.user_info.nickname = this.nickname;
        video.setUid(this.uid);
        video.user_info.uid = this.uid;
        video.setVideoId(this.vid);
        video.description = this.desc;
        video.cover = this.cover;
        video.province = this.province;
        video.city = this.city;
        video.watch_num = this.wnum;
        video.heart_num = this.hnum;
        video.reply_num = this.rnum;
        video.forward_num = this.fnum;
        video.is_heart = this.isheart;
        video.is_forward = this.isforward;
        video.profit = this.profit;
        video.status = this.status;
        video.state = this.state;
        video.create_time = this.createtime;
        video.user_info.avatar_thumb = this.avatarthumb;
        video.user_info.is_auth = this.isauthentication;
        video.user_info.is_follow = this.isfollow;
        video.user_info.level = this.level;
    }
}
