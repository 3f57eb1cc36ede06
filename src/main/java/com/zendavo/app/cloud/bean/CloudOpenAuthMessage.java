/*
 * Cloud config bean holding the real-name verification switch as a plain int status with
 * accessors.
 */
package com.zendavo.app.cloud.bean;

/**
 * 实名认证开关
 */
public class CloudOpenAuthMessage extends CloudBaseBean {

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
