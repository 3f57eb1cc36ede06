package com.zendavo.app.user.account;

import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to "is this user blocked": the caller gets the reply's "data" as a number (1 blocked,
 * 0 not).
 */
class DefriendStatusCallback extends ShareListener<byte[]> {
    final ShareListener callback;
    final UserService outer;

    DefriendStatusCallback(UserService userService, Object obj, int i, ShareListener shareListener) {
        super(obj, i);
        this.outer = userService;
        this.callback = shareListener;
    }

    @Override
    protected void onResult(boolean success) {
        if (this.callback == null) {
            return;
        }
        if (success) {
            try {
                JSONObject reply = new JSONObject(DensityUtils.bytesToString(getData(), "utf-8"));
                this.callback.notifySuccess(reply.getInt("data"));
            } catch (JSONException e) {
                this.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "解析错误");
            }
        } else {
            this.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
        }
    }
}
