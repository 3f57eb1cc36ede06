/*
 * Holds a room's activity standing: its rank, like score, judge and supporter entries with
 * matching uid lists, a logo link, a vote flag and a special gift id. Every list getter creates
 * and stores an empty list on first read, so callers can add to or iterate the result without a
 * null check. ActivityUserInfo entries count as equal by uid alone. They order by lc and then tc,
 * highest first, so a sort puts the biggest counts at the front.
 */
package com.zendavo.app.live.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveActivityInfoBean {

    private int rank; //Integer	排名
    private int score;//Integer	点赞数量
    private List<LiveActivityInfoBean.ActivityUserInfo> judesinroom;//	Array Object	评委信息列表
    private List<Integer> judgesuid;//Array Integer	评委的uid的数组
    private List<LiveActivityInfoBean.ActivityUserInfo> supportersinroom;//	Array Object	支持者的信息列表
    private List<Integer> supportersuid;//	Array Integer	支持者的uid列表
    private String logojumpurl;//String	logo点击后打开的URL
    private boolean canvote;//boolean	表示本人是否可以进行点赞
    private String specialgiftid; //String 特权礼物ID

    public String getSpecialgiftid() {
        return specialgiftid;
    }

    public void setSpecialgiftid(String specialgiftid) {
        this.specialgiftid = specialgiftid;
    }

    public String getLogojumpurl() {
        return logojumpurl;
    }

    public void setLogojumpurl(String logojumpurl) {
        this.logojumpurl = logojumpurl;
    }

    public boolean isCanvote() {
        return canvote;
    }

    public void setCanvote(boolean canvote) {
        this.canvote = canvote;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Synchronized so that two threads reading a still-null field at the same moment do not each
     * build and store a separate list. The list returned is the stored one, so adding to it
     * changes this bean.
     */
    public synchronized List<LiveActivityInfoBean.ActivityUserInfo> getJudesinroom() {
        if(judesinroom == null){
            judesinroom = new ArrayList<>();
        }
        return judesinroom;
    }

    /**
     * A null passed here is allowed, because the next getJudesinroom call replaces it with a new
     * empty list.
     */
    public void setJudesinroom(List<LiveActivityInfoBean.ActivityUserInfo> judesinroom) {
        this.judesinroom = judesinroom;
    }

    /**
     * Uses the same lazy creation as the judge entry list, but this getter is not synchronized.
     */
    public List<Integer> getJudgesuid() {
        if(judgesuid == null){
            judgesuid = new ArrayList<>();
        }
        return judgesuid;
    }

    public void setJudgesuid(List<Integer> judgesuid) {
        this.judgesuid = judgesuid;
    }

    /**
     * Works like getJudesinroom: it is synchronized and hands back the stored list, creating it
     * when the field is null.
     */
    public synchronized List<LiveActivityInfoBean.ActivityUserInfo> getSupportersinroom() {
        if(supportersinroom == null){
            supportersinroom = new ArrayList<>();
        }
        return supportersinroom;
    }

    public void setSupportersinroom(List<LiveActivityInfoBean.ActivityUserInfo> supportersinroom) {
        this.supportersinroom = supportersinroom;
    }

    public List<Integer> getSupportersuid() {
        if(supportersuid == null){
            supportersuid = new ArrayList<>();
        }
        return supportersuid;
    }

    public void setSupportersuid(List<Integer> supportersuid) {
        this.supportersuid = supportersuid;
    }

    /**
     * Implements the raw Comparable, so compareTo casts its argument. Comparing against any object
     * that is not an ActivityUserInfo throws ClassCastException.
     */
    public static class ActivityUserInfo implements  Comparable{

        /**
         * uid : 1
         * avatarthumb : a.jpg
         * tc : 8
         * lc : 7
         * jtype : 6
         * createtime : 123456789
         */

        private int uid;
        private String avatarthumb;
        private int tc;
        private int lc;
        private int jtype;
        private long createtime;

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

        public int getTc() {
            return tc;
        }

        public void setTc(int tc) {
            this.tc = tc;
        }

        public int getLc() {
            return lc;
        }

        public void setLc(int lc) {
            this.lc = lc;
        }

        public int getJtype() {
            return jtype;
        }

        public void setJtype(int jtype) {
            this.jtype = jtype;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            ActivityUserInfo that = (ActivityUserInfo) o;

            // Only uid decides equality, so two entries with the same uid but different avatar, lc
            // or tc are equal. List contains or remove therefore match by uid, which agrees with
            // hashCode returning uid.
            return uid == that.uid;
        }
        @Override
        public int hashCode() {
            return uid;
        }

        @Override
        public int compareTo(Object another) {
            ActivityUserInfo info = (ActivityUserInfo) another;
            // Stays 0 when the argument is null, because the cast passes null through and the
            // guard below then skips both comparisons.
            int result = 0;
            // Example: against an entry with lc 7 and tc 8, this entry with lc 7 and tc 9 gives -1
            // and sorts ahead.
            if(info != null && this != null){
                if(lc > info.getLc()){
                    result = -1;
                }else if(lc < info.getLc()){
                    result = 1;
                }else if(lc == info.getLc()){
                    if(tc > info.getTc()){
                        result = -1;
                    }else if(tc < info.getTc()){
                        result = 1;
                    }
                }
            }
            return  result;
        }
    }
}
