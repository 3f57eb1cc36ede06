/*
 * Holds two independent int switches, one for each entry point, reachable both as public fields
 * and through getters and setters; nothing here interprets their values.
 */
package com.zendavo.app.cloud.bean;

/**
 * 控制摇夺宝
 */
public class CloudYaoDuoBaoBean extends CloudBaseBean {

    // 直播间入口
    public int live_status;
    // 个人页面入口
    public int myinfo_status;

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public int getMyinfo_status() {
        return myinfo_status;
    }

    public void setMyinfo_status(int myinfo_status) {
        this.myinfo_status = myinfo_status;
    }
}
