package com.zendavo.app.user.account;

import com.zendavo.app.user.bean.ProfitResultBean;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a raw response body into profit results for the caller's listener. Status 1 reaches the
 * listener as a success; any other status, or a body that is not JSON, as a failure.
 */
class ProfitCallback extends ShareListener<byte[]> {
    final ShareListener callback;
    final WithdrawManager outer;

    ProfitCallback(WithdrawManager outer, Object obj, int i, ShareListener shareListener) {
        super(obj, i);
        this.outer = outer;
        this.callback = shareListener;
    }

    @Override
    protected void onResult(boolean success) {
        JSONObject jsonObject = null;
        if (success) {
            String str = DensityUtils.bytesToString(getData(), "utf-8");
            Checks.log(str);
            try {
                jsonObject = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.notifyFailure(getResultCode(), "发送失败，请重试");
                }
                return;
            }
            try {
                // If a field is missing, the helpers fall back to their defaults, so a missing
                // status becomes -2.
                int status = DensityUtils.optInt(jsonObject, "status", -2);
                String description = DensityUtils.optString(jsonObject, "description", "发送失败，请重试");
                // This is parsed before the switch, so a malformed "data" field throws into the
                // catch below even when status is 2.
                ProfitResultBean.BaseResult baseResult = com.alibaba.fastjson.JSONObject.parseObject(DensityUtils.optString(jsonObject, "data", (String) null), ProfitResultBean.BaseResult.class);
                switch (status) {
                    case 1:
                        if (this.callback != null) {
                            // On status 1 the listener gets one success: the parsed result bean,
                            // with the description (a refusal's reason) as its message.
                            this.callback.notifySuccess(baseResult, description);
                            return;
                        }
                        return;
                    case 2:
                        if (this.callback != null) {
                            this.callback.notifyFailure(getResultCode(), DensityUtils.optString(jsonObject, "description", "发送失败，请重试"));
                            return;
                        }
                        return;
                    default:
                        if (this.callback != null) {
                            this.callback.notifyFailure(getResultCode(), description);
                        }
                        return;
                }
            } catch (Exception e2) {
                // Any failure while reading fields or parsing "data" is reported as a failure,
                // using the description if one could be read.
                e2.printStackTrace();
                if (this.callback != null) {
                    this.callback.notifyFailure(getResultCode(), DensityUtils.optString(jsonObject, "description", "发送失败，请重试"));
                }
            }
        } else if (this.callback != null) {
            // A transport-level failure always uses the fixed message and never reads the body.
            this.callback.notifyFailure(getResultCode(), "发送失败，请重试");
        }
    }
}
