/*
 * Extracts the product detail page string from the ProductDetailPage reply for the callback from
 * UserApi.getProductDetailPage. The value is read from "page" under "protocol". A failed request
 * forwards its status and message.
 */
package com.tortezo.datouduobao.main.response;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ProductPageHandler extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    ProductPageHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback) {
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
                        // No has() check guards "page". If it is absent, getString throws a
                        // JSONException, which is caught below and ends in the DTAsyncResFailed
                        // failure.
                        callback.complete(obj1.getString("page"));
                    }
                    Logger.error("执行结束---正常");
                    // Returning here skips the fail call that the other paths reach.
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
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
