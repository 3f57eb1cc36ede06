/*
 * Maps the UserInfo reply onto a DBUserBean for the callback from UserApi.getUserInfo. The whole
 * "protocol" object is the user, so only that key is required. Without it, or when org.json cannot
 * parse the text, the callback fails with DTAsyncResFailed.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.main.bean.DBUserBean;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    UserInfoHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback) {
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
                        // toString turns the object back into JSON text so fastjson can bind it to
                        // DBUserBean fields.
                        callback.complete(JSON.parseObject(obj1.toString(), DBUserBean.class));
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
                // A failed request forwards its own status and message.
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
