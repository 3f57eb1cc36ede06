/*
 * Pulls the follow list from the server and overwrites the local follow ids with it.
 */
package com.zendavo.app.mainnew;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

/**
 * Replaces the local follow ids with the server's.
 */
class FollowIdsCallback extends BaseResponseHandler {

    final MainActivity activity;

    FollowIdsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The body is a JSON array parsed as strings, such as ["12","34"]. The result replaces the
        // previous set rather than merging with it.
        FollowManager.getInstance().replaceFollows(JSON.parseArray(response, String.class));
    }

    /**
     * On failure, the local follows stay as they were.
     */
    @Override
    public void onError(ApiException exception, int status, String msg, String response) {
    }
}
