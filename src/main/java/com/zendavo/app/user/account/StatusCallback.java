/*
 * Reads the status reply to a WithdrawManager request and reports only the outcome to the
 * listener, with no payload. The body is decoded as UTF-8, logged and parsed. Status 1 yields
 * notifySuccess(), status 2 yields a failure carrying the server's description, and a transport
 * failure yields a failure with a fixed fallback message.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

class StatusCallback extends ShareListener<byte[]> {
    final ShareListener callback;
    final WithdrawManager outer;

    StatusCallback(WithdrawManager outer, Object obj, int i, ShareListener shareListener) {
        super(obj, i);
        this.outer = outer;
        this.callback = shareListener;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            String str = DensityUtils.bytesToString(getData(), "utf-8");
            Checks.log(str);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
            } catch (JSONException e) {
                // A parse error is only printed. jsonObject stays null, and the status lookup
                // below still runs on it.
                e.printStackTrace();
            }
            try {
                // -2 is the fallback when status can't be read, and it falls to the default
                // branch.
                switch (DensityUtils.optInt(jsonObject, "status", -2)) {
                    case 1:
                        if (this.callback != null) {
                            this.callback.notifySuccess();
                            return;
                        }
                        return;
                    case 2:
                        if (this.callback != null) {
                            this.callback.notifyFailure(getResultCode(), DensityUtils.optString(jsonObject, "description", "发送失败，请重试"));
                            return;
                        }
                        return;
                    // Any status other than 1 or 2, including the -2 fallback, returns without
                    // calling the listener, so the caller gets neither success nor failure for it.
                    default:
                        return;
                }
            } catch (Exception e2) {
                // Anything thrown while reading the reply becomes a failure with the description,
                // or with the fixed message when the description is absent.
                e2.printStackTrace();
                if (this.callback != null) {
                    this.callback.notifyFailure(getResultCode(), DensityUtils.optString(jsonObject, "description", "发送失败，请重试"));
                }
            }
        } else if (this.callback != null) {
            this.callback.notifyFailure(getResultCode(), "发送失败，请重试");
        }
    }
}
