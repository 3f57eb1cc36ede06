/*
 * Cloud config bean for the red packet campaign: public fields for the switch and three web
 * addresses, with getters for only some of them.
 */
package com.zendavo.app.cloud.bean;

/**
 * 红包活动(第三版)的云端配置
 */
public class CloudRedPackageMessageV3 extends CloudBaseBean {

    public int status;
    public String url; // 直播间红包H5地址
    public String side_url; // 侧边栏H5地址
    public String user_center; // 个人中心入口

    /**
     * Only status 1 counts as open.
     */
    public boolean isActivityOpen() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getSide_url() {
        return side_url;
    }
}
