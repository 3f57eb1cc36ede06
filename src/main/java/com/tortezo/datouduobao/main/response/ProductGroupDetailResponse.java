/*
 * Turns a product group detail reply into a DBProductGroupDetailInfo. The parsed JSON needs status
 * 0 and a protocol.info string, which fastjson maps to the bean. A non-zero status fails with that
 * status as the error code and the desc text as the message, or a default message when desc is
 * missing. Status 0 without protocol or info, a missing status, or an org.json JSONException ends
 * in a structure-error failure. A transport failure forwards the error code and message.
 */
package com.tortezo.datouduobao.main.response;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.main.bean.DBProductGroupDetailInfo;

import org.json.JSONException;
import org.json.JSONObject;

class ProductGroupDetailResponse extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    ProductGroupDetailResponse(UserApi manager, Object info, int requestId, AsyncRequest call) {
        super(info, requestId);
        owner = manager;
        callback = call;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            try {
                JSONObject obj = new JSONObject(getResult());
                // getInt throws JSONException when status cannot be turned into an int. That lands
                // in the catch, and the structure-error failure follows.
                if (obj.has("status") && obj.getInt("status") == 0) {
                    if (obj.has("protocol")) {
                        JSONObject protocol = obj.getJSONObject("protocol");
                        if (protocol.has("info")) {
                                if (callback!= null) {
                                    callback.complete(JSON.parseObject(protocol.getString("info"), DBProductGroupDetailInfo.class));
                                }
                            Logger.error("执行结束---正常", new Object[0]);
                            return;
                        }
                    }
                }
                else if (obj.has("status")) {
                    if (callback != null) {
                        // For example, {"status":3,"desc":"x"} fails with code 3 and message "x".
                        // Without desc, the message is the fixed default.
                        callback.failWithCode(ResultStatus.DTAsyncResFailed, obj.getInt("status"), DensityUtil.optString(obj, "desc", "status 错误"));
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
                callback.failWithCode(ResultStatus.DTAsyncResFailed, getErrorCode(),getErrorMessage());
            }
        }
    }
}
