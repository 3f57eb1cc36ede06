/*
 * Parses a successful byte-array response as UTF-8 JSON and hands its integer data field to the
 * caller listener; a failed request or a parse error ends in a failure carrying the request's
 * message.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

class IntResultCallback extends ShareListener<byte[]> {

    final UserService manager;
    final ShareListener callback;

    IntResultCallback(UserService manager, Object tag, int timeout, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
    }

    protected void onResult(boolean success) {
        if (success) {
            try {
                // A body such as {"data":5} yields 5; a missing or non-numeric data field throws
                // JSONException and ends in the failure branch, and the text is parsed even when
                // no listener was given.
                String msg = DensityUtils.bytesToString(getData(), "utf-8");
                JSONObject object = new JSONObject(msg);
                if (callback != null) {
                    callback.notifySuccess(object.getInt("data"));
                }

            } catch (JSONException e) {
                if (callback != null) {
                    callback.notifyFailure(ResultCode.VLAsyncResFailed, getMessage());
                }

            }


        } else {
            if (callback != null) {
                callback.notifyFailure(ResultCode.VLAsyncResFailed, getMessage());

            }
        }
    }
}
