/*
 * Reports the outcome of a real-name certification request. The UTF-8 body is logged and parsed as
 * a JSON object, and its status and description decide the result. Status 1 passes the description
 * to notifySuccess, and any other status passes it to notifyFailure. Every failure uses
 * ResultCode.VLAsyncResFailed rather than the transport's own code.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

class RealnameCertCallback extends ShareListener<byte[]> {
    final ShareListener callback;
    final UserService outer;

    RealnameCertCallback(UserService userService, Object obj, int i, ShareListener shareListener) {
        super(obj, i);
        this.outer = userService;
        this.callback = shareListener;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            try {
                String string = DensityUtils.bytesToString(getData(), "utf-8");

                Checks.log(string);

                // getInt and getString throw JSONException for a missing or mistyped field, so a
                // body of {"status":1} with no description ends in the catch below, not in a
                // success.
                JSONObject jObject = new JSONObject(string);
                // The listener check comes after parsing, so with no listener a body is parsed and
                // then ignored.
                if (this.callback != null) {
                    if (jObject.getInt("status") == 1) {
                        this.callback.notifySuccess(jObject.getString("description"));
                        return;
                    }
                    this.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, jObject.getString("description"));
                    return;
                }
                return;
            } catch (JSONException e) {
                if (this.callback != null) {
                    this.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "请求失败,请稍后重试");
                }
            }
        } else if (this.callback != null) {
            this.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "请求失败,请稍后重试");
        }
    }
}
