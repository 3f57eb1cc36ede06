/*
 * Maps the UserGetProductList reply onto a DBuserProductList for the callback from
 * UserApi.getUserProducts. The whole "protocol" value is handed to fastjson as text, so no inner
 * key is checked here. A reply without "protocol" fails with DTAsyncResFailed.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.main.bean.DBuserProductList;

import org.json.JSONException;
import org.json.JSONObject;

class UserProductListHandler extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    UserProductListHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback) {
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
                    if (callback != null) {
                        // getString on the root gives the raw text of "protocol", so no separate
                        // getJSONObject step is needed.
                        callback.complete(JSON.parseObject(obj.getString("protocol"), DBuserProductList.class));
                    }
                    Logger.error("执行结束---正常");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null) {
                // A failed request is reported as DTAsyncResFailed rather than with getStatus().
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
            }

        }
    }
}
