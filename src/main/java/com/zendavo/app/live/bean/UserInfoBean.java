/*
 * Describes a user profile: identity, avatar images, social counts, level and personal details,
 * plus a linked Dtype1N2Bean. Identity is by uid alone, since equals and hashCode both use it,
 * while compareTo orders by lc and then by tc, both descending. Because the two disagree, a
 * HashSet keeps one entry per uid, but a TreeSet or sorted map keyed on these objects treats users
 * with equal lc and tc as duplicates. Most fields are private with accessors, but avatar,
 * accumulateconsumptionamount and dynamic_live_info are public and can be set directly.
 */
package com.zendavo.app.live.bean;

import com.zendavo.app.main.dynamic.bean.Dtype1N2Bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable, Comparable {
    private String avatarthumb;
    public String avatar;
    public long accumulateconsumptionamount;//累积消费
    public Dtype1N2Bean dynamic_live_info;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getAccumulateconsumptionamount() {
        return accumulateconsumptionamount;
    }

    public void setAccumulateconsumptionamount(long accumulateconsumptionamount) {
        this.accumulateconsumptionamount = accumulateconsumptionamount;
    }

    public Dtype1N2Bean getDynamic_live_info() {
        return dynamic_live_info;
    }

    public void setDynamic_live_info(Dtype1N2Bean dynamic_live_info) {
        this.dynamic_live_info = dynamic_live_info;
    }

    private int isauthentication;
    private int fanscount;//粉丝数量
    private int followcount;//关注数量
    private int friendcount; //好友数量
    private int heartcount;
    private int uid;
    private String nickname;//昵称
    private int sex;//性别
    private int isfollow;//是否关注 0 没有 1 为已经关注
    private String individualsign;//个人签名
    /**
     * Exposed through getPhotoWall and setPhotoWall; the list reference is stored and returned
     * without copying.
     */
    private List<String> photowall;//个人相册
    private int livecount; //直播 数量
    private String messagereminding;
    private int level;//等级
    private int levelcompare;
    private int birthday;//生日
    private String constellation;//星座
    private int lc;
    private int tc;
    private String city;


    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getLevelcompare() {
        return levelcompare;
    }

    public void setLevelcompare(int levelcompare) {
        this.levelcompare = levelcompare;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getLc() {
        return lc;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    public int getTc() {
        return tc;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Fills identity plus the fan, follow and live counts; friendcount, heartcount, level, lc, tc
     * and the rest stay at 0 or null.
     */
    public UserInfoBean(String avatarthumb, int isauthentication, String nickname, int uid, String individualsign, int fanscount, int followcount, int livecount) {
        this.avatarthumb = avatarthumb;
        this.fanscount = fanscount;
        this.followcount = followcount;
        this.livecount = livecount;
        this.nickname = nickname;
        this.individualsign = individualsign;
        this.uid = uid;
        this.isauthentication = isauthentication;
    }

    /**
     * Same as the longer constructor but without the three counts, which stay 0.
     */
    public UserInfoBean(String avatarthumb, int isauthentication, String nickname, int uid, String individualsign) {
        this.avatarthumb = avatarthumb;
        this.nickname = nickname;
        this.individualsign = individualsign;
        this.uid = uid;
        this.isauthentication = isauthentication;
    }

    /**
     * The no-argument form leaves every field at its default, including uid 0, so all beans built
     * this way equal each other.
     */
    public UserInfoBean() {
    }

    /**
     * True only when isauthentication is 1.
     */
    public boolean isVerified() {
        return isauthentication == 1;
    }

    public int getIsauthentication() {
        return isauthentication;
    }

    public void setIsauthentication(int isauthentication) {
        this.isauthentication = isauthentication;
    }

    public String getAvatarthumb() {
        return avatarthumb;
    }

    public void setAvatarthumb(String avatarthumb) {
        this.avatarthumb = avatarthumb;
    }

    public int getFanscount() {
        return fanscount;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }

    public int getFollowcount() {
        return followcount;
    }

    public void setFollowcount(int followcount) {
        this.followcount = followcount;
    }

    public int getFriendcount() {
        return friendcount;
    }

    public void setFriendcount(int friendcount) {
        this.friendcount = friendcount;
    }

    public int getHeartcount() {
        return heartcount;
    }

    public void setHeartcount(int heartcount) {
        this.heartcount = heartcount;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getIndividualsign() {
        return individualsign;
    }

    public void setIndividualsign(String individualsign) {
        this.individualsign = individualsign;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public List<String> getPhotoWall() {
        return photowall;
    }

    public void setPhotoWall(List<String> photoWall) {
        this.photowall = photoWall;
    }

    public int getLivecount() {
        return livecount;
    }

    public void setLivecount(int livecount) {
        this.livecount = livecount;
    }

    public String getMessagereminding() {
        return messagereminding;
    }

    public void setMessagereminding(String messagereminding) {
        this.messagereminding = messagereminding;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        UserInfoBean user = (UserInfoBean) obj;
        return uid == user.uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    @Override
    public int compareTo(Object o) {
        UserInfoBean u2 = (UserInfoBean) o;
        if (u2 == null || this == null)
            return 0;
        if (lc > u2.getLc())
            return -1;
        else if (lc < u2.getLc())
            return 1;
        else {
            if (lc == u2.getLc()) {
                if (tc > u2.getTc())
                    return -1;
                else if (tc < u2.getTc())
                    return 1;
            }
        }
        return 0;
    }
}
