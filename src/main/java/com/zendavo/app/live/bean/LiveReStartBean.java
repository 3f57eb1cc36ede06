/*
 * Holds a room and stream record, made up of room_id, play_url, cover, the streamer's uid, name
 * and avatar, and audience, follow and earnings counters, together with a nested AnchorInfoBean of
 * profile figures. The outer class only stores and returns values. The only logic sits in the
 * nested class, where getCity fills in a default and isVerified reads the authentication flag.
 * Callers reach the nested bean through getAnchor_info, which returns null until setAnchor_info
 * has run, so its methods need a null check first.
 */
package com.zendavo.app.live.bean;

import android.text.TextUtils;

public class LiveReStartBean {

    private String room_id;
    private int uid;
    private String nickname;
    private String cover;
    private String play_url;
    private int hearts_count;
    private int audience_count;
    /**
     * Kept separate from audience_count; neither value is computed from the other.
     */
    private int on_line_count;
    private int is_follow;
    private String avatarthumb;
    private AnchorInfoBean anchor_info;
    private int accumulatewithdrawalsamount;
    private int is_rec;
    private int profit;
    private int duration;
    private int size;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public AnchorInfoBean getAnchor_info() {
        return anchor_info;
    }

    public void setAnchor_info(AnchorInfoBean anchor_info) {
        this.anchor_info = anchor_info;
    }

    public String getAvatarthumb() {
        return avatarthumb;
    }

    public void setAvatarthumb(String avatarthumb) {
        this.avatarthumb = avatarthumb;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getHearts_count() {
        return hearts_count;
    }

    public void setHearts_count(int hearts_count) {
        this.hearts_count = hearts_count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public int getAudience_count() {
        return audience_count;
    }

    public void setAudience_count(int audience_count) {
        this.audience_count = audience_count;
    }

    public int getOn_line_count() {
        return on_line_count;
    }

    public void setOn_line_count(int on_line_count) {
        this.on_line_count = on_line_count;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_rec() {
        return is_rec;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public int getAccumulatewithdrawalsamount() {
        return accumulatewithdrawalsamount;
    }

    public void setAccumulatewithdrawalsamount(int accumulatewithdrawalsamount) {
        this.accumulatewithdrawalsamount = accumulatewithdrawalsamount;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Static nested class, so it can be built on its own without any LiveReStartBean instance.
     */
    public static class AnchorInfoBean {

        private int level;
        private String city;
        private int isauthentication;
        private int followcount;
        private int livecount;
        private int fanscount;


        /**
         * This getter writes: when city is null or empty, TextUtils.isEmpty returns true and the
         * field is replaced with a fixed fallback string before being returned. The replacement
         * stays, so after one call the field is never empty, and a later setCity("") only lasts
         * until the next getCity. Anything that reads the field after a getCity call sees the
         * fallback, not the original empty value.
         */
        public String getCity() {
            if (TextUtils.isEmpty(city)) {
                city = "未知";
            }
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

        public int getIsauthentication() {
            return isauthentication;
        }

        public void setIsauthentication(int isauthentication) {
            this.isauthentication = isauthentication;
        }

        /**
         * True only when isauthentication is exactly 1; 0, 2 or any other value, including the
         * unset default 0, gives false.
         */
        public boolean isVerified() {
            return isauthentication == 1;
        }

        public int getFollowcount() {
            return followcount;
        }

        public void setFollowcount(int followcount) {
            this.followcount = followcount;
        }

        public int getFanscount() {
            return fanscount;
        }

        public void setFanscount(int fanscount) {
            this.fanscount = fanscount;
        }

        public int getLivecount() {
            return livecount;
        }

        public void setLivecount(int livecount) {
            this.livecount = livecount;
        }

    }
}
