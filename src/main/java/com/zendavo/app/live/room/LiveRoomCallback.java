/*
 * Handler that only logs: success writes the raw response body, errors write the error number
 * beside it, and no result goes back to the LiveRoomManager it holds.
 */
package com.zendavo.app.live.room;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class LiveRoomCallback extends BaseResponseHandler {
    final LiveRoomManager manager;

    LiveRoomCallback(LiveRoomManager roomManager) {
        this.manager = roomManager;
    }

    @Override
    public void onSuccess(String response) {
        Checks.log(this.getRawResponse(), new Object[0]);
    }

    @Override
    public void onError(ApiException ex, int errno, String desc, String jsonString) {
        // The message uses errno and getRawResponse(); ex, desc and jsonString are left out.
        Checks.log("errno：" + errno + "  json:" + this.getRawResponse(), new Object[0]);
    }
}
