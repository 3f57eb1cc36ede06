/*
 * API response whose data field holds the search recommendation payload.
 */
package com.zendavo.app.search.bean;

import com.zendavo.app.Utils.ApiResponse;

public class SearchRecommendBean extends ApiResponse {

    public SearchRecommendDetailBean data;

}
