/*
 * Pairs a row type with untyped data. The two cast methods throw ClassCastException unless the
 * type was checked first, and null data casts to null.
 */
package com.zendavo.app.main.dynamic.hot.bean;

import com.zendavo.app.videodetail.bean.VideoBean;

/**
 * One row of the hot list: type 0 holds a VideoBean, 1 an ADBean, 2 the read label (no data).
 */
public class HotMixedBean {
    public int type;
    public Object data;

    public ADBean toAdBean() {
        return (ADBean) data;
    }

    public VideoBean toVideoBean() {
        return (VideoBean) data;
    }
}
