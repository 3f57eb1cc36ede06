/*
 * Holds a status switch and two H5 page addresses; isActivityOpen turns the status into a boolean,
 * and toString prints all three fields.
 */
package com.zendavo.app.cloud.bean;

/***
 * 驻田相关的云端配置
 */
public class CloudZhuTianBean extends CloudBaseBean {

    public int status;
    public String room_h5; // 直播页面H5地址
    public String side_h5; // 侧边栏H5地址

    /**
     * @return true if activity open in interface
     * */
    public boolean isActivityOpen() {
        // Any status other than exactly 1, including the 0 default of an unset field, counts as
        // closed.
        return status == 1;
    }

    @Override
    public String toString() {
        return "CloudZhuTianBean{" +
                "status=" + status +
                ", room_h5='" + room_h5 + '\'' +
                ", side_h5='" + side_h5 + '\'' +
                '}';
    }
}
