/*
 * Decodes the pay-info reply for WalletService.getPayInfo. The bytes are read as UTF-8, the object
 * under the top-level "data" key is bound to UserPayInfo, and that object is passed to the
 * listener. Every other outcome becomes a failure, so the listener hears exactly one success or
 * some failure.
 */
package com.zendavo.app.user.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.user.bean.UserPayInfo;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

class UserPayInfoHandler extends ShareListener<byte[]> {
    final WalletService owner;
    final ShareListener callback;

    UserPayInfoHandler(WalletService owner, Object tag, int flags, ShareListener callback) {
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {

            String data = DensityUtils.bytesToString(getData(), "utf-8");
            try {
                UserPayInfo payInfo;
                // An empty body skips parsing and falls through to the format-error failure below.
                if (!TextUtils.isEmpty(data)) {
                    JSONObject json = JSON.parseObject(data);
                    if (json.containsKey("data")) {
                        String pay = json.getJSONObject("data").toString();
                        payInfo = JSON.parseObject(pay, UserPayInfo.class);
                        // The early return sits inside the null check. With no callback, control
                        // falls to the format-error notify, which is skipped for the same reason.
                        if (callback != null) {
                            callback.notifySuccess(payInfo);
                            return;
                        }
                    }
                    if (callback != null) {
                        callback.notifyFailure(getResultCode(), "数据格式错误");
                    }
                    return;
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.notifyFailure(getResultCode(), "数据格式错误");
                }
            }
            if (callback != null) {
                callback.notifyFailure(getResultCode(), "数据格式错误");
            }
        } else {
            // A failed request keeps the framework's result code and message.
            if (callback != null) {
                callback.notifyFailure(getResultCode(), getMessage());
            }
        }
    }
}
