/*
 * Response whose data field carries a list of SearchLiveBean results on top of what ApiResponse
 * holds.
 */
package com.zendavo.app.search.bean;

import com.zendavo.app.Utils.ApiResponse;

import java.util.List;

public class SearchLiveResponseBean extends ApiResponse {
    public List<SearchLiveBean> data;
}
