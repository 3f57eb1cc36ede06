/*
 * Parsed game_center content, with public status and url fields filled by fastjson.
 */
package com.zendavo.app.cloud.bean;

public class CloudGameCenterBean extends CloudBaseBean {
    public int status;
    public String url;
}
