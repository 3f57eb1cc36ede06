/*
 * Serializable holder of three public string fields: cid, cname and bg_img.
 */
package com.zendavo.app.main.dynamic.bean;

import java.io.Serializable;

/**
 * 动态 滑动标签 实体
 */
public class CategoryTypeBean implements Serializable {

    public String cid;
    public String cname;
    public String bg_img;
}
