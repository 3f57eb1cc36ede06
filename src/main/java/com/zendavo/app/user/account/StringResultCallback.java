/*
 * Parses a successful byte-array response as UTF-8 JSON and hands its data field, as a string, to
 * the caller listener; every other outcome reaches the listener as a failure.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

class StringResultCallback extends ShareListener<byte[]> {

    final UserManager manager;
    final ShareListener callback;

    StringResultCallback(UserManager manager, Object tag, int timeout, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
    }

    protected void onResult(boolean success) {
        // Without a caller listener the response is not even decoded.
        if (callback != null) {
            if (success) {
                String msg = DensityUtils.bytesToString(getData(), "utf-8");
                try {
                    JSONObject object = new JSONObject(msg);
                    // A body such as {"data":"abc"} yields "abc"; a body without a data key, or
                    // text that will not parse, gives the caller the same fixed error text rather
                    // than the request's message.
                    if (object.has("data")) {
                        callback.notifySuccess(object.getString("data"));
                    } else {
                        callback.notifyFailure(ResultCode.VLAsyncResFailed, "出错了");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.notifyFailure(ResultCode.VLAsyncResFailed, "出错了");
                }

            } else {
                callback.notifyFailure(ResultCode.VLAsyncResFailed, getMessage());
            }
        }

    }
}
