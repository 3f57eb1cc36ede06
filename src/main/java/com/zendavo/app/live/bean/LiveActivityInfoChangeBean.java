/*
 * Carries a change to a room's activity standing: the flag, the rank text, the room and activity
 * ids, the score, the numeric rank and the list of users who voted. It has plain getters and
 * setters and derives nothing.
 */
package com.zendavo.app.live.bean;

import java.util.List;

public class LiveActivityInfoChangeBean {


    /**
     * activity_flag : 2
     * rank_str : 渣
     * roomid : 146
     * activityid : 0
     * score : 537
     * rank : 21
     * voteuserlist:
     */
    private String activity_flag;
    private String rank_str;
    private String roomid;
    private int activityid;
    private int score;
    private int rank;
    private List<UserInfoBean> voteuserlist;

    public String getActivity_flag() {
        return activity_flag;
    }

    public void setActivity_flag(String activity_flag) {
        this.activity_flag = activity_flag;
    }

    public String getRank_str() {
        return rank_str;
    }

    public void setRank_str(String rank_str) {
        this.rank_str = rank_str;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<UserInfoBean> getVoteuserlist() {
        // Unlike the list getters of LiveActivityInfoBean, this returns the field as stored, so it
        // is null until set.
        return voteuserlist;
    }

    public void setVoteuserlist(List<UserInfoBean> voteuserlist) {
        this.voteuserlist = voteuserlist;
    }
}
