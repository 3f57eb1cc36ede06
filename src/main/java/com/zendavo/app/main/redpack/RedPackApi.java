/*
 * Static entry points that build activity-server requests and hand them to the request queue;
 * results arrive later on the listener given. requestInitInfo wraps its listener in
 * InitInfoCallback, which may in turn call requestReceiveEnvelop. One init call can therefore lead
 * to two requests, and the caller's listener receives only the second.
 */
package com.zendavo.app.main.redpack;

import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.network.queue.RequestHelper;

public class RedPackApi {

    public static void requestInitInfo(SimpleResponseListener<RedPackModels.RedPackResult> listener) {

        InitInfoCallback initInfoCallback = new InitInfoCallback(listener);
        ApiRequest request = new ApiRequest(1, ApiConfig.activityServerUrl + "/activity/InitInfo", initInfoCallback);
        RequestHelper.newCall(request);
    }

    /**
     * Package-private; InitInfoCallback calls it once the eligibility checks pass.
     */
    static void requestReceiveEnvelop(SimpleResponseListener<RedPackModels.RedPackResult> listener) {
        ApiRequest request = new ApiRequest(1, ApiConfig.activityServerUrl + "/sign/ReceiveInitEnvelop", listener);
        RequestHelper.newCall(request);
    }

    public static void requestLiveTaskInfo(SimpleResponseListener<RedPackModels.RedPackInfo> listener) {
        ApiRequest request = new ApiRequest(1, ApiConfig.activityServerUrl + "/live/GetLiveTaskInfo", listener);
        RequestHelper.newCall(request);
    }

    /**
     * liveId is sent as the live_id parameter, the only request in this class that carries one.
     */
    public static void requestRedPacket(String liveId, SimpleResponseListener<RedPackModels.RedPackResult> listener) {
        ApiRequest request = new ApiRequest(1, ApiConfig.activityServerUrl + "/live/GetLiveRedPacket", listener);
        request.addParam("live_id", liveId);
        RequestHelper.newCall(request);
    }
}
