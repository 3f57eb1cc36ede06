/*
 * Serializable banner entry for the discovery page: a sort value, an image URL and an
 * operate_type/operate_key pair.
 */
package com.zendavo.app.choiceness.discvoery.bean;

import java.io.Serializable;

/**
 * 发现界面Banner数据模型
 */
public class DiscoveryBannerBean implements Serializable{

    public int sort;
    public String image_url;
    public int operate_type;
    public String operate_key;


}
