/*
 * Checks the reply to a purchase-quantity request and turns it into a bare success or a failure on
 * the wrapped callback. A successful raw string is parsed as JSON and must carry both status and
 * protocol, with buy_num inside protocol. Zero fails with a fixed stock message, and any other
 * number, negative included, completes with no data. Every other shape, or an org.json
 * JSONException, ends in a structure-error failure. A transport failure forwards the status, error
 * code and message.
 */
package com.tortezo.datouduobao.main.response;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ResultStatus;

import org.json.JSONException;
import org.json.JSONObject;

class BuyNumCheckResponse extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    BuyNumCheckResponse(UserApi manager, Object obj, int requestId, AsyncRequest call) {
        super(obj,requestId);
        owner = manager;
        callback = call;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            try {
                JSONObject obj = new JSONObject(getResult());
                // Only the presence of status is checked here; its value is not read.
                if (obj.has("status") && obj.has("protocol")) {
                    JSONObject protocol = obj.getJSONObject("protocol");
                    if (protocol.has("buy_num")) {
                        // a buy_num of 0 means the product is sold out
                        if (protocol.getInt("buy_num") == 0) {
                            if (callback!= null) {
                                callback.fail(getStatus(), "商品数量不足");
                            }
                        }
                        else {
                            if (callback!= null) {
                                callback.complete();
                            }
                        }
                        // Returning here stops the structure-error failure below from firing after
                        // a decision has been made.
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
                callback.failWithCode(getStatus(), getErrorCode(),getErrorMessage());
            }
        }
    }

}
