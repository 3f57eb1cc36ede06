/*
 * ApiResponse subtype carrying a RecommendationData payload and a hasnextpage integer.
 */
package com.zendavo.app.recommendation.bean;

import com.zendavo.app.Utils.ApiResponse;

public class RecommendationResponseBean extends ApiResponse {
    public RecommendationData data;
    public int hasnextpage;

}
