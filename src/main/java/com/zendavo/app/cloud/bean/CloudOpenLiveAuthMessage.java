/*
 * Cloud config bean holding a verification switch as a plain int status with a getter and setter.
 */
package com.zendavo.app.cloud.bean;

/**
 * 认证开关
 */
public class CloudOpenLiveAuthMessage extends CloudBaseBean {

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
