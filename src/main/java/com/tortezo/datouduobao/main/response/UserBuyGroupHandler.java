/*
 * Turns the UserBuyGroupDetailList reply into a List of DBUserBuyListBean for the callback from
 * UserApi.getUserBuyGroupDetails. The list is the "records" array under "protocol". If either key
 * is missing, or org.json cannot parse the text, the callback fails with DTAsyncResFailed. A
 * failed request forwards its own status and message.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.main.bean.DBUserBuyListBean;

import org.json.JSONException;
import org.json.JSONObject;

class UserBuyGroupHandler extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    UserBuyGroupHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback) {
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
                    if (obj0.has("records")) {
                        if (callback != null) {
                            // fastjson parses the array's JSON text again, so "records":[]
                            // completes with an empty list.
                            callback.complete(JSON.parseArray(obj0.getString("records"), DBUserBuyListBean.class));
                        }
                        Logger.error("执行结束---正常");
                        // Returning here skips the fail call that the other paths reach.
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
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
