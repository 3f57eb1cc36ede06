/*
 * Response whose data field carries a list of SearchUserBean results on top of what ApiResponse
 * holds.
 */
package com.zendavo.app.search.bean;

import com.zendavo.app.Utils.ApiResponse;

import java.util.List;

public class SearchUserResponseBean extends ApiResponse {
    public List<SearchUserBean> data;
}
