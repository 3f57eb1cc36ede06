/*
 * Receives the result of the batched like upload started by the handler's 1536 message; either
 * outcome only writes a log line, either that sync failed or that the likes from the last three
 * seconds were sent, with no retry.
 */
package com.zendavo.app.live;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class LikeSendCallback extends BaseResponseHandler {
    final LiveLookerHandler handler;

    LikeSendCallback(LiveLookerHandler paramLiveLookerHandler) {
        this.handler = paramLiveLookerHandler;
    }

    @Override
    public void onError(ApiException paramApiException, int paramInt, String paramString1, String paramString2) {
        Checks.log("同步失败", new Object[0]);
    }

    @Override
    public void onSuccess(String paramString) {
        Checks.log("3秒内的赞发送完成", new Object[0]);
    }
}
