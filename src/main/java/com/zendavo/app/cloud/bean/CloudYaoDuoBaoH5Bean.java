/*
 * Holds a public status int and url string; toString returns the superclass's text unchanged.
 */
package com.zendavo.app.cloud.bean;

/**
 * 摇夺宝地址
 */
public class CloudYaoDuoBaoH5Bean extends CloudBaseBean {

    public int status;
    public String url;

    @Override
    public String toString() {
        return super.toString();
    }
}
