package com.zendavo.app.search.bean;

import com.zendavo.app.BaseResponse;

import java.util.List;

/**
 * Search response; data holds the matched users.
 */
public class SearchUserResponseBean extends BaseResponse {
    public List<SearchUserBean> data;
}
