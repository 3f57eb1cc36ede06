/*
 * Holds upgrade settings: an int type, an upgrade URL, a numeric version and a tip text, each
 * exposed through a plain getter and setter with no checks.
 */
package com.zendavo.app.cloud.bean;

/**
 * 版本升级配置
 */
public class CloudUpgradeMessage extends CloudBaseBean {


    int type;

    String upgradeurl;

    /**
     * Held as a float rather than a string, so only versions that fit one decimal number can be
     * stored.
     */
    float version;

    String upgradetip;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpgradeurl() {
        return upgradeurl;
    }

    public void setUpgradeurl(String upgradeurl) {
        this.upgradeurl = upgradeurl;
    }

    public float getVersion() {
        return version;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    public String getUpgradetip() {
        return upgradetip;
    }

    public void setUpgradetip(String upgradetip) {
        this.upgradetip = upgradetip;
    }
}
