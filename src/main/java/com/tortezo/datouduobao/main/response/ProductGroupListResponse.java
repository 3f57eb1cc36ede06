/*
 * Turns a product group list reply into a DBProductGroupList for the wrapped callback. On success
 * the protocol object is turned back into text and mapped whole by fastjson; status is not read.
 * If protocol is missing or org.json throws JSONException, control falls through to a
 * structure-error failure. A transport failure passes only the error message, under the generic
 * failed status.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.main.bean.DBProductGroupList;

import org.json.JSONException;
import org.json.JSONObject;

class ProductGroupListResponse extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    ProductGroupListResponse(UserApi manager, Object info, int requestId, AsyncRequest call) {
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
                        callback.complete(JSON.parseObject(protocol.toString(), DBProductGroupList.class));
                    }
                    Logger.error("执行结束---正常", new Object[0]);
                    // Returning here stops the structure-error failure below from firing after a
                    // completed call.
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
