/*
 * A page of LatestLiveBean items with a pagelastobj string, on top of the ApiResponse fields.
 */
package com.zendavo.app.user.bean;

import com.zendavo.app.Utils.ApiResponse;
import com.zendavo.app.main.home.latest.LatestLiveBean;

import java.util.List;

public class WorkListBaseBean extends ApiResponse {
    public String pagelastobj;

    public List<LatestLiveBean> data;
}
