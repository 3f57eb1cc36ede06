/*
 * Holds one cloud-control entry as stored: its key, a min and max version kept as strings, and
 * content, a JSON string that CloudMessages parses into a subclass of this class.
 */
package com.zendavo.app.cloud.bean;

/**
 * 云控基本信息
 */
public class CloudBaseBean {
    private String key;
    private String version_min;
    private String version_max;
    private String content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVersion_min() {
        return version_min;
    }

    public void setVersion_min(String version_min) {
        this.version_min = version_min;
    }

    public String getVersion_max() {
        return version_max;
    }

    public void setVersion_max(String version_max) {
        this.version_max = version_max;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Copies all four fields from another entry, overwriting whatever parsing put in them; a null
     * argument throws NullPointerException.
     */
    public void setCloudBaseBean(CloudBaseBean baseBean) {
        this.key = baseBean.getKey();
        this.version_min = baseBean.getVersion_min();
        this.version_max = baseBean.getVersion_max();
        this.content = baseBean.getContent();
    }
}
