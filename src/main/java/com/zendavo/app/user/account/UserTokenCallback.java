/*
 * Parses a successful response as UTF-8 JSON, sets its data field as the current user's usertoken
 * and hands the same value to the caller listener; every other outcome ends in a failure.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

class UserTokenCallback extends ShareListener<byte[]> {

    final UserManager manager;
    final ShareListener callback;

    UserTokenCallback(UserManager manager, Object tag, int timeout, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
    }

    protected void onResult(boolean success) {
        if (success) {
            String msg = DensityUtils.bytesToString(getData(), "utf-8");
            // Without a caller listener the token is neither parsed nor set.
            if (callback != null) {
                try {
                    JSONObject object = new JSONObject(msg);
                    // The token is set on the in-memory user only and is not persisted here; with
                    // no user logged in it is just forwarded.
                    if(manager.currentUser!=null){
                        manager.currentUser.usertoken=object.getString("data");
                    }
                    callback.notifySuccess(object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Checks.log(e.toString());
                    if (callback != null) {
                        // A parse failure, or a body without a data key, gives a fixed error text
                        // rather than the request's message.
                        callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "解析错误，请重试");
                    }

                }
            }
        } else {
            if (callback != null) {
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());

            }
        }
    }
}
