/*
 * Parsed show_dream content; isActivityOpen is true only for status 1, so a blank default bean,
 * with status 0, reads as closed.
 */
package com.zendavo.app.cloud.bean;

/**
 * 获取梦想云控
 */
public class CloudDreamBean extends CloudBaseBean {

    public int status;// 活动是否开启（1 开启 0 关闭）

    public boolean isActivityOpen() {
        return status == 1;
    }


    @Override
    public String toString() {
        return "CloudZhuTianBean{" +
                "status=" + status +
                '}';
    }
}
