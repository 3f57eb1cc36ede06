/*
 * Turns a group-buy record reply into a DBGroupBuyRecordList for the wrapped callback. On success
 * the raw string is parsed, and the whole protocol object is turned back into text with toString
 * and mapped by fastjson. The status field is never read. A missing protocol or an org.json
 * JSONException falls through to a structure-error failure. A transport failure passes only the
 * error message, under the generic failed status.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.main.bean.DBGroupBuyRecordList;

import org.json.JSONException;
import org.json.JSONObject;

class GroupBuyRecordResponse extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    GroupBuyRecordResponse(UserApi manager, Object info, int requestId, AsyncRequest call) {
        super(info, requestId);
        owner = manager;
        callback = call;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            try {
                JSONObject obj = new JSONObject(getResult());
                if (obj.has("protocol")) {
                    JSONObject protocol = obj.getJSONObject("protocol");
                    if (callback!= null) {
                        callback.complete(JSON.parseObject(protocol.toString(), DBGroupBuyRecordList.class));
                    }
                    Logger.error("执行结束---正常", new Object[0]);
                    // Returning here keeps the structure-error failure below from also reaching
                    // the callback after it completed.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }

        } else {
            if (callback!= null) {
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
            }
        }
    }
}
