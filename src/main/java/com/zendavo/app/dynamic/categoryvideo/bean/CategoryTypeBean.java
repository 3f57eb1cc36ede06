/*
 * Category entry; CategoryListRecyclerAdapter loads bgimg as each item's image.
 */
package com.zendavo.app.dynamic.categoryvideo.bean;

public class CategoryTypeBean {
    public String cid;

    public String cname;

    public String bgimg;
}
