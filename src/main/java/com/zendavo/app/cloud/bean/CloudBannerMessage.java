/*
 * Cloud config bean holding the home banner switch as a plain int status with a getter and setter.
 */
package com.zendavo.app.cloud.bean;

/**
 * 首页banner开关
 */
public class CloudBannerMessage extends CloudBaseBean {

    /**
     * Raw switch value from the cloud config; callers treat 1 as on.
     */
    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
