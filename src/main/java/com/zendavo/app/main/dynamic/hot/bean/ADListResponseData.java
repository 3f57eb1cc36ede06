/*
 * Extends ResponseBean with one page of ads and two paging fields, as the server sends them.
 */
package com.zendavo.app.main.dynamic.hot.bean;

import com.zendavo.basemodule.network.ResponseBean;

import java.util.List;

/**
 * One page of the hot list's ads; hasnextpage is 1 when the server has more.
 */
public class ADListResponseData extends ResponseBean {
    public List<ADBean> ads;
    public String pagelastobj;
    public int hasnextpage;
}
