/*
 * Carries a snapshot of a live room's state: its status, start and end times, two heart counters,
 * two viewer counters, the room id, per-user heart entries, and the recommendation list,
 * description text and is_anchorleave value. Every member is a plain field paired with a getter
 * and a setter, with no checks and no derived values, so whatever a caller stores comes back
 * unchanged. Lists are held and handed back by reference, so changes made through a getter's
 * result show in the bean itself.
 */
package com.zendavo.app.live.bean;

import com.zendavo.app.main.home.latest.LatestLiveBean;

import java.util.List;

public class LiveMessageInfoChangeBean {

    private int live_status;
    private int live_start_time;
    private int hearts_count;
    private int new_hearts_count;
    private int live_end_time;
    private int see_count;
    private int seen_count;
    private String roomid;
    /**
     * Entries are instances of the inner UserHeartMessage class; the field is null until a list is
     * set.
     */
    private List<UserHeartMessage> live_heartary;
    /**
     * Returns the list exactly as stored, or null when it was never set.
     */
    public List<LatestLiveBean> getStop_recommend() {
        return stop_recommend;
    }

    public void setStop_recommend(List<LatestLiveBean> stop_recommend) {
        this.stop_recommend = stop_recommend;
    }

    private List<LatestLiveBean> stop_recommend;
    private String stop_description;
    private int is_anchorleave;

    public int getIs_anchorleave() {
        return is_anchorleave;
    }

    public void setIs_anchorleave(int is_anchorleave) {
        this.is_anchorleave = is_anchorleave;
    }

    public String getStop_description() {
        return stop_description;
    }

    public void setStop_description(String stop_description) {
        this.stop_description = stop_description;
    }

    public int getHearts_count() {
        return hearts_count;
    }

    public void setHearts_count(int hearts_count) {
        this.hearts_count = hearts_count;
    }

    public List<UserHeartMessage> getLive_heartary() {
        return live_heartary;
    }

    public void setLive_heartary(List<UserHeartMessage> live_heartary) {
        this.live_heartary = live_heartary;
    }

    public int getNew_hearts_count() {
        return new_hearts_count;
    }

    public void setNew_hearts_count(int new_hearts_count) {
        this.new_hearts_count = new_hearts_count;
    }

    public int getLive_end_time() {
        return live_end_time;
    }

    public void setLive_end_time(int live_end_time) {
        this.live_end_time = live_end_time;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getSeen_count() {
        return seen_count;
    }

    public void setSeen_count(int seen_count) {
        this.seen_count = seen_count;
    }

    public int getSee_count() {
        return see_count;
    }

    public void setSee_count(int see_count) {
        this.see_count = see_count;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public int getLive_start_time() {
        return live_start_time;
    }

    public void setLive_start_time(int live_start_time) {
        this.live_start_time = live_start_time;
    }


    /**
     * Not static, so each UserHeartMessage holds a reference to an enclosing
     * LiveMessageInfoChangeBean and can only be created through one, as outer.new
     * UserHeartMessage(); code that has no outer instance at hand cannot construct it.
     */
    public class UserHeartMessage {
        /**
         * These fields are package-private, so classes in this package can read and write them
         * without the getters.
         */
        int uid;
        int hearts_count;
        int heart_type;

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

        public int getHeart_type() {
            return heart_type;
        }

        public void setHeart_type(int heart_type) {
            this.heart_type = heart_type;
        }
    }
}
