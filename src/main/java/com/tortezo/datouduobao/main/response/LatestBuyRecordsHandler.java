/*
 * Delivers the GetLatestBuyRecords reply to the callback passed to UserApi.getLatestBuyRecords, as
 * a List of DBBuyRecordBean. The reply text from getResult() is parsed with org.json to find the
 * array, and fastjson then builds the typed records. A failed request forwards its status and
 * message. A parse or structure problem fails with DTAsyncResFailed.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.main.bean.DBBuyRecordBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses "protocol.latests" into buy records; a reply without them is reported as a failure.
 */
class LatestBuyRecordsHandler extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    LatestBuyRecordsHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback) {
        super(tag, cacheType);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            try {
                JSONObject obj = new JSONObject(getResult());
                if (obj.has("protocol")) {
                    JSONObject obj0 = obj.getJSONObject("protocol");
                    if (obj0.has("latests")) {
                        if (callback != null) {
                            // fastjson parses the array's JSON text again, so an empty
                            // "latests":[] completes with an empty list rather than failing.
                            callback.complete(JSON.parseArray(obj0.getString("latests"), DBBuyRecordBean.class));
                        }
                        Logger.error("执行结束---正常");
                        return;
                    }
                }
            } catch (JSONException e) {
                // An org.json error only prints the trace and then falls through to the fail call
                // below.
                e.printStackTrace();
            }
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
