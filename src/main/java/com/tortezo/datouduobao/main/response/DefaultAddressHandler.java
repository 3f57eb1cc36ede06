/*
 * Turns the reply to the UserDefaultAddr request into one DBAddress for the callback from
 * UserApi.getDefaultAddress. The address is the "addr" object under "protocol". If either key is
 * missing, or org.json cannot parse the text, the callback fails with DTAsyncResFailed.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.main.bean.DBAddress;

import org.json.JSONException;
import org.json.JSONObject;

class DefaultAddressHandler extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    DefaultAddressHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback) {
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
                    if (obj0.has("addr")) {
                        if (callback != null) {
                            // The object is read back as JSON text and fastjson maps it onto
                            // DBAddress fields; e.g. "addr":{"name":"A"} yields a DBAddress whose
                            // name is "A".
                            callback.complete(JSON.parseObject(obj0.getString("addr"), DBAddress.class));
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
                // A failed request passes its own status and message on unchanged.
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
