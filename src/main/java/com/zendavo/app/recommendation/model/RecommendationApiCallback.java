/*
 * Turns the raw response bytes into RecommendationData. On success it decodes them as UTF-8,
 * parses the JSON into a RecommendationResponseBean with fastjson, and passes its data field to
 * the wrapped listener. On failure it forwards the message with VLAsyncResFailed. With a null
 * listener the response is not parsed at all.
 */
package com.zendavo.app.recommendation.model;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.recommendation.bean.RecommendationData;
import com.zendavo.app.recommendation.bean.RecommendationResponseBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

class RecommendationApiCallback extends ShareListener<byte[]> {
    final RecommendationApi api;
    final ShareListener<RecommendationData> callback;

    RecommendationApiCallback(RecommendationApi api, Object sharedContext, int sharingID, ShareListener<RecommendationData> callback) {
        super(sharedContext, sharingID);
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            String jsonStr = DensityUtils.bytesToString(getData(), "utf-8");
            if (this.callback != null) {
                RecommendationResponseBean responseBean = JSON.parseObject(jsonStr, RecommendationResponseBean.class);
                this.callback.notifySuccess(responseBean.data);
                return;
            }
            return;
        }
        if (this.callback != null) {
            this.callback.notifyFailure(ResultCode.VLAsyncResFailed, getMessage());
        }
    }
}
