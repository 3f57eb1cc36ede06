/*
 * Receives the recommended-room list for the stop-looker view. A JSON array response is parsed
 * into recommendList, and bindRecommend runs both after a successful parse and on an HTTP error,
 * so the view is bound in either case.
 */
package com.zendavo.app.live.view;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

/**
 * 加载推荐直播间列表的回调
 */
class RoomInfoCallback extends BaseResponseHandler {

    RoomInfoCallback(LiveStopLookerView view) {
        this.view = view;
    }

    final LiveStopLookerView view;

    @Override
    public void onSuccess(String response) {
        try {
            // If parsing throws, recommendList keeps its previous value, bindRecommend is skipped
            // and the error is only logged.
            view.recommendList = JSONObject.parseArray(response, LatestLiveBean.class);
            view.bindRecommend();
        } catch (Exception e) {
            Checks.log(e.getMessage());
        }
    }

    @Override
    public void onError(ApiException e, int errno, String msg, String response) {
        Checks.log("HttpError:" + e.getErrorType() + " errno:" + errno + "   msg:" + msg + "  response:" + response);
        view.bindRecommend();
    }
}
