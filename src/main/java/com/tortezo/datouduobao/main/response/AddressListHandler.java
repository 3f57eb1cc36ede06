/*
 * Turns the reply to the UserAddrList request into a list of DBAddress for the waiting callback.
 * The list comes from the "addrs" array under "protocol". If either key is missing, or org.json
 * cannot parse the text, the code falls through to a DTAsyncResFailed failure.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.main.bean.DBAddress;

import org.json.JSONException;
import org.json.JSONObject;

class AddressListHandler extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    AddressListHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback) {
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
                    if (obj0.has("addrs")) {
                        if (callback != null) {
                            // getString yields the array's JSON text, which fastjson parses again
                            // into typed objects; e.g. {"protocol":{"addrs":[{…},{…}]}} completes
                            // with a two-element list.
                            callback.complete(JSON.parseArray(obj0.getString("addrs"), DBAddress.class));
                        }
                        Logger.error("执行结束---正常");
                        // Returning keeps the success path from also reaching the fail call below.
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null) {
                // A failed request is reported as DTAsyncResFailed with its own message, not with
                // getStatus().
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
            }
        }
    }
}
