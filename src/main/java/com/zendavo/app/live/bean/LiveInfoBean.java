/*
 * Holds the details of a live room for playback and display: room id, anchor identity and nested
 * profile, stream URLs, counts, follow, gag and blacklist codes, gift version, activity id and
 * flag, earnings, cover image and two Y/N flags. The helpers isFull, isJoinDream and isVerified
 * turn the string and int codes into booleans. getAnchor_info and the nested getCity supply
 * defaults on read. Its AnchorInfoBean is a class of its own that shares field names with the one
 * in LiveAuthorInfoBean, so moving a profile between the two means copying fields. Unlike
 * LiveAuthorInfoBean, this class does not implement Serializable.
 */
package com.zendavo.app.live.bean;

import android.text.TextUtils;

public class LiveInfoBean {

    /**
     * room_id : 7202487
     * anchor_info : {"isauthentication":0,"city":"北京市","livecount":324,"fanscount":34536,"followcount":183}
     * uid : 844
     * audience_count : 1
     * on_line_count : 0
     * is_follow : 0
     * create_time : 1475124949
     * is_gag : 4
     * hearts_count : 423312
     * isSendFollow	boolean	是否已经发送了关注
     * accumulatewithdrawalsamount	Integer	直播累计钻石
     * profit	Integer	直播间内可提现钻石数
     * is_defriend	Integer	表示是否被拉黑
     * activityid	String	活动id
     * g_version	Integer	礼物的版本号
     * issendprivate : 1,
     * activity_flag : "1",
     * isauthentication : 1,
     * is_HD : "N",   //是否是高清直播   Y是   N不是
     * is_dream : "N",   //是否是梦想直播   Y是   N不是
     */

    private String room_id;
    /**
     * Typed as LiveInfoBean.AnchorInfoBean, not LiveAuthorInfoBean.AnchorInfoBean, so a value of
     * the other nested type cannot be assigned here.
     */
    private AnchorInfoBean anchor_info;
    private String avatarthumb;
    private int uid;
    private String nickname;
    private String rmp_url;
    private String play_url;
    private int audience_count;
    private int on_line_count;
    private int is_follow;
    /**
     * Stored as an int, whereas LiveAuthorInfoBean keeps its ctime and etime as long.
     */
    private int create_time;
    private int is_gag;
    private int hearts_count;
    /**
     * The accessors are isSendFollow and setSendFollow. The field keeps its Java default of false
     * until the setter is called.
     */
    private boolean isSendFollow;
    private int accumulatewithdrawalsamount;
    private int profit;
    private int is_defriend;
    private String activityid;
    private int g_version;
    private int issendprivate;
    private String activity_flag;
    private int isauthentication;
    private String is_HD;
    private String cover;
    private String is_dream;

    public String getIs_HD() {
        return is_HD;
    }

    public void setIs_HD(String is_HD) {
        this.is_HD = is_HD;
    }


    /**
     * Uses a case-sensitive comparison against "Y", written with the constant first. Because of
     * that, a null is_HD simply gives false, and so do "y" and "N".
     */
    public boolean isFull() {
        return "Y".equals(is_HD);
    }
    /**
     *
     * 是否是梦想直播    Y是   N不是
     */
    public String getIs_dream() {
        return is_dream;
    }

    /**
     * Applies the same "Y" rule as isFull, but to is_dream; null or any other text gives false.
     */
    public boolean isJoinDream() {
        return "Y".equals(is_dream);
    }
    public void setIs_dream(String is_dream) {
        this.is_dream = is_dream;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getActivity_flag() {
        return activity_flag;
    }

    public void setActivity_flag(String activity_flag) {
        this.activity_flag = activity_flag;
    }

    public int getIssendprivate() {
        return issendprivate;
    }

    public void setIssendprivate(int issendprivate) {
        this.issendprivate = issendprivate;
    }

    public int getG_version() {
        return g_version;
    }

    public void setG_version(int g_version) {
        this.g_version = g_version;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public int getIs_defriend() {
        return is_defriend;
    }

    public void setIs_defriend(int is_defriend) {
        this.is_defriend = is_defriend;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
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

    /**
     * 是否是认证主播   true 是的
     */
    public boolean isVerified() {
        // Reads the outer isauthentication field, not the one inside anchor_info, so the two can
        // disagree. Only the value 1 gives true.
        return isauthentication == 1;
    }

    public boolean isSendFollow() {
        return isSendFollow;
    }

    public void setSendFollow(boolean sendFollow) {
        isSendFollow = sendFollow;
    }

    public int getHearts_count() {
        return hearts_count;
    }

    public void setHearts_count(int hearts_count) {
        this.hearts_count = hearts_count;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * Creates and stores an empty profile on first read, so the result is never null and later
     * setters on it persist in this bean.
     */
    public AnchorInfoBean getAnchor_info() {
        if (anchor_info == null) {
            anchor_info = new AnchorInfoBean();
        }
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRmp_url() {
        return rmp_url;
    }

    public void setRmp_url(String rmp_url) {
        this.rmp_url = rmp_url;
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



    @Override
    public String toString() {
        // Reads anchor_info directly rather than through its getter, so no default profile is
        // created, and a missing one prints as null. The nested class does not override toString,
        // so a present profile prints as its class name and hash code. is_HD, cover and is_dream
        // are not part of the string.
        return "LiveInfoBean{" +
                "room_id='" + room_id + '\'' +
                ", anchor_info=" + anchor_info +
                ", avatarthumb='" + avatarthumb + '\'' +
                ", uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", rmp_url='" + rmp_url + '\'' +
                ", play_url='" + play_url + '\'' +
                ", audience_count=" + audience_count +
                ", on_line_count=" + on_line_count +
                ", is_follow=" + is_follow +
                ", create_time=" + create_time +
                ", is_gag=" + is_gag +
                ", hearts_count=" + hearts_count +
                ", isSendFollow=" + isSendFollow +
                ", accumulatewithdrawalsamount=" + accumulatewithdrawalsamount +
                ", profit=" + profit +
                ", is_defriend=" + is_defriend +
                ", activityid='" + activityid + '\'' +
                ", g_version=" + g_version +
                ", issendprivate=" + issendprivate +
                ", activity_flag='" + activity_flag + '\'' +
                ", isauthentication=" + isauthentication +
                '}';
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getIs_gag() {
        return is_gag;
    }

    public void setIs_gag(int is_gag) {
        this.is_gag = is_gag;
    }

    /**
     * Has no isVerified helper of its own. The outer bean's isVerified reads the outer
     * isauthentication, not this class's field.
     */
    public static class AnchorInfoBean {
        /**
         * isauthentication : 0
         * city : 北京市
         * livecount : 324
         * fanscount : 34536
         * followcount : 183
         * level	Integer	主播等级
         */


        private int isauthentication;
        private String city;
        private int livecount;
        private int fanscount;
        private int followcount;
        private int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getCity() {
            // TextUtils.isEmpty treats null and "" alike. The fallback text is stored back into
            // the field, so later reads return it directly.
            if(TextUtils.isEmpty(city)){
                city = "未知";
            }
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getIsauthentication() {
            return isauthentication;
        }

        public void setIsauthentication(int isauthentication) {
            this.isauthentication = isauthentication;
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
