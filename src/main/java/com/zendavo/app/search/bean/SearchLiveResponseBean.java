package com.zendavo.app.search.bean;

import com.zendavo.app.BaseResponse;

import java.util.List;

/**
 * Search response; data holds the matched streams.
 */
public class SearchLiveResponseBean extends BaseResponse {
    public List<SearchLiveBean> data;
}
