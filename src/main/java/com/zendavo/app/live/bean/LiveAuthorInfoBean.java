/*
 * Describes an anchor as shown in a live room: ids, avatar, nickname, audience and online counts,
 * follow and gag codes, hearts, timestamps, level, earnings fields and live state, plus a nested
 * profile. The class is Serializable, and so is the nested AnchorInfoBean, because it is held in a
 * field and Java serialization walks the whole object graph. Two read paths fill in defaults.
 * getAnchor_info never returns null, and AnchorInfoBean.getCity never returns an empty string.
 * getState and setState are a second pair of names for live_state.
 */
package com.zendavo.app.live.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LiveAuthorInfoBean implements Serializable {


    /**
     * uid : 844
     * audience_count : 1
     * on_line_count : 0
     * is_follow : 0
     * is_gag : 4
     * anchor_info : {"isauthentication":0,"city":"北京市","livecount":324,"fanscount":34536,"followcount":183}
     * hearts_count : 34
     */

    private String room_id;
    private int uid;
    private String avatarthumb;
    private int audience_count;
    private int on_line_count;
    private String nickname;
    private int is_follow;
    private int is_gag;
    /**
     * Must remain Serializable. Otherwise serializing an instance with this field set fails with
     * NotSerializableException.
     */
    private AnchorInfoBean anchor_info;
    private int hearts_count;
    private int is_rec;
    private long ctime;
    private long etime;
    private int level;//level	Integer	用户等级

    private int profit;
    private int accumulatewithdrawalsamount;
    private int isauthentication;
    /**
     * Shared by getLive_state/setLive_state and getState/setState, so both pairs always read and
     * write the same value.
     */
    private int live_state;//state	主播的直播状态

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getAccumulatewithdrawalsamount() {
        return accumulatewithdrawalsamount;
    }

    public void setAccumulatewithdrawalsamount(int accumulatewithdrawalsamount) {
        this.accumulatewithdrawalsamount = accumulatewithdrawalsamount;
    }

    public int getIsauthentication() {
        return isauthentication;
    }

    public void setIsauthentication(int isauthentication) {
        this.isauthentication = isauthentication;
    }

    public int getLive_state() {
        return live_state;
    }

    public void setLive_state(int live_state) {
        this.live_state = live_state;
    }

    /**
     * Takes a long. The int overload further down also exists, so a call with an int argument
     * binds to that overload, which widens the value to long and gives the same stored result.
     */
    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public int getState(){
        return live_state;
    }
    public void setState(int live_state){
        this.live_state = live_state;
    }
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatarthumb() {
        return avatarthumb;
    }

    public void setAvatarthumb(String avatarthumb) {
        this.avatarthumb = avatarthumb;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public int getIs_gag() {
        return is_gag;
    }

    public void setIs_gag(int is_gag) {
        this.is_gag = is_gag;
    }

    /**
     * Creates and stores an empty profile on first read, so later changes made through the
     * returned object persist in this bean. In a fresh profile every int is 0, and its city reads
     * as the fallback text.
     */
    public AnchorInfoBean getAnchor_info() {
        if(anchor_info == null){
            anchor_info = new AnchorInfoBean();
        }
        return anchor_info;
    }

    public void setAnchor_info(AnchorInfoBean anchor_info) {
        this.anchor_info = anchor_info;
    }

    public int getHearts_count() {
        return hearts_count;
    }

    public void setHearts_count(int hearts_count) {
        this.hearts_count = hearts_count;
    }

    public int getIs_rec() {
        return is_rec;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * The int overload, chosen for int arguments; the value is widened into the long field.
     */
    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public long getEtime() {
        return etime;
    }

    /**
     * Int counterpart of the long setEtime above; it stores the same widened value.
     */
    public void setEtime(int etime) {
        this.etime = etime;
    }

    public static class AnchorInfoBean implements Serializable {
        /**
         * isauthentication : 0
         * city : 北京市
         * livecount : 324
         * fanscount : 34536
         * followcount : 183
         *
         */
        private int level;//level	Integer	主播等级
        private int isauthentication;
        private String city;
        private int livecount;
        private int fanscount;
        private int followcount;

        /**
         * 是否是认证主播   true 是的
         */
        public boolean isVerified(){
            // Only the value 1 counts as verified. A stored 0, 2 or any other code gives false.
            return isauthentication == 1;
        }

        public int getIsauthentication() {
            return isauthentication;
        }

        public void setIsauthentication(int isauthentication) {
            this.isauthentication = isauthentication;
        }

        public String getCity() {
            // TextUtils.isEmpty is true for both null and "". The fallback is then written into
            // the field, so this getter changes state, and a later serialization or getCity call
            // sees the fallback rather than the empty value.
            if(TextUtils.isEmpty(city)){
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
