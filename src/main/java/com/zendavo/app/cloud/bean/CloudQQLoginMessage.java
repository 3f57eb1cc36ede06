/*
 * Holds a single int status switch, read with getStatus and written with setStatus; nothing here
 * gives its values a meaning.
 */
package com.zendavo.app.cloud.bean;

/**
 * 配置qq登录开关
 */
public class CloudQQLoginMessage extends CloudBaseBean{

    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
