/*
 * Maps the reply to GetProductDetailInfo onto a DBOrderDetail for the callback from
 * UserApi.getOrderDetail. The whole "protocol" object becomes the detail, so no inner key is
 * required. A reply without "protocol", or text that org.json cannot parse, fails with
 * DTAsyncResFailed.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.main.bean.DBOrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailHandler extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    OrderDetailHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback) {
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
                    JSONObject obj1 = obj.getJSONObject("protocol");
                    if (callback != null) {
                        // toString writes the object back to JSON text so fastjson can bind its
                        // fields to DBOrderDetail.
                        callback.complete(JSON.parseObject(obj1.toString(), DBOrderDetail.class));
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
                // Handlers that pass getStatus() on differ here: a failed request is reported as
                // DTAsyncResFailed.
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
            }
        }
    }
}
