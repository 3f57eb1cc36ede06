/*
 * Response body holding a LatestLiveBean list and a pagelastobj string.
 */
package com.zendavo.app.main.home.latest;

import com.zendavo.app.Utils.ApiResponse;

import java.util.List;

public class FeedPage extends ApiResponse {
    public String pagelastobj;
    public List<LatestLiveBean> data;
}
