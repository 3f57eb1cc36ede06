/*
 * Sends a request with the given parameters through the inherited apiClient. It wraps the caller's
 * listener in RecommendationApiCallback, which parses the response.
 */
package com.zendavo.app.recommendation.model;

import com.zendavo.app.UserService;
import com.zendavo.app.recommendation.bean.RecommendationData;
import com.brarario.android.vl.ShareListener;

import java.util.Map;

public class RecommendationApi extends UserService {
    public void fetchUserInfo(Map<String, String> params, ShareListener<RecommendationData> callback) {
        this.apiClient.sendRequest(params, new RecommendationApiCallback(this, null, 0, callback));
    }
}
