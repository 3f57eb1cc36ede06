/*
 * Turns a user address reply into one DBAddress. The string under protocol.user_addr goes to
 * fastjson's parseObject, so a single object is expected there, not an array. The status field is
 * not read. If protocol or user_addr is missing, or org.json throws JSONException, the callback
 * gets a structure-error failure. A transport failure passes the error message under the generic
 * failed status.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.main.bean.DBAddress;

import org.json.JSONException;
import org.json.JSONObject;

class UserAddrListResponse extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    UserAddrListResponse(UserApi manager, Object sender, int id, AsyncRequest call) {
        super(sender, id);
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
                    if (protocol.has("user_addr")) {
                        if (callback!= null) {
                            callback.complete(JSON.parseObject(protocol.getString("user_addr"), DBAddress.class));
                        }
                        Logger.error("执行结束---正常", new Object[0]);
                        // Returning here keeps the structure-error failure below from also firing.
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
            if (callback!= null) {
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
            }
        }
    }

}
