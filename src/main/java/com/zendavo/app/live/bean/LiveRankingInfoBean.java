/*
 * Data holder pairing a live id string with an int ranking, both set and read without checks.
 */
package com.zendavo.app.live.bean;

public class LiveRankingInfoBean {

    private String liveid;
    private int ranking;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
