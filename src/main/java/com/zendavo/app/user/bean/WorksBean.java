/*
 * Groups a list of LatestLiveBean items under one long time value.
 */
package com.zendavo.app.user.bean;

import com.zendavo.app.main.home.latest.LatestLiveBean;

import java.util.List;

public class WorksBean {

    public long time;
    public List<LatestLiveBean> lists;
}
