/*
 * Data holder for a room's gift record. It pairs a room id and two int totals with a list of
 * LiveGiftaryBean entries, each describing one user and the gift and count tied to them. Nothing
 * is computed here except the isVerified flag on each entry.
 */
package com.zendavo.app.live.bean;

public class LiveMessageGiftInfoBean {
    private String roomid;
    /**
     * Stays null until setLive_giftary is called, so readers must handle a missing list as well as
     * an empty one.
     */
    private java.util.List<LiveGiftaryBean> live_giftary;
    private int accumulatewithdrawalsamount;
    private int profit;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    /**
     * Returns the stored list itself, not a copy, so anything a caller adds or removes shows up in
     * this bean.
     */
    public java.util.List<LiveGiftaryBean> getLive_giftary() {
        return live_giftary;
    }

    /**
     * Keeps the caller's list reference as given; later changes to that list are seen through
     * getLive_giftary.
     */
    public void setLive_giftary(java.util.List<LiveGiftaryBean> live_giftary) {
        this.live_giftary = live_giftary;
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

    /**
     * Static nested entry, so it can be built without an outer bean; it holds a user's uid,
     * nickname, avatar, level and isauth flag next to a gift id, gift name and count.
     */
    public static class LiveGiftaryBean {
        private int uid;
        private String nickname;
        private String avatar;
        private int level;
        /**
         * Stored as a raw int; isVerified is the only method here that reads meaning into it.
         */
        private int isauth;
        private String giftid;
        private String giftName;
        private int count;
        private int p;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIsauth() {
            return isauth;
        }

        public void setIsauth(int isauth) {
            this.isauth = isauth;
        }

        public String getGiftid() {
            return giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getP() {
            return p;
        }

        public void setP(int p) {
            this.p = p;
        }

        /**
         * Only the exact value 1 counts: isauth of 0, 2 or any negative number all give false.
         */
        public boolean isVerified() {
            return isauth == 1;
        }
    }
}
