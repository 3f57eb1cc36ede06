/*
 * Handles the author info reply when a live stops. It parses the reply, stores the accumulated
 * withdrawals on UserManager, records two analytics events (the first with the live's formatted
 * time span) and passes the data to the stop view. An error only logs the HTTP details and a
 * stop-failure line.
 */
package com.zendavo.app.live;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.live.bean.LiveAuthorInfoBean;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;

import java.util.HashMap;

class LiveAuthorInfoCallback extends BaseResponseHandler {

    LiveAuthorInfoCallback(LiveAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // One try block covers every step, so if parsing yields null the first getter throws. The
        // catch only logs, and neither the events nor stopView are updated.
        try {
            LiveAuthorInfoBean data =
                    JSONObject.parseObject(response, LiveAuthorInfoBean.class);
            activity.getModel(UserManager.class).setAccumulatedWithdrawals(data.getAccumulatewithdrawalsamount());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("time", DensityUtils.formatTimeSpan(data.getEtime(), data.getCtime()));

            activity.getModel(UmengSetup.class).recordEventWithMap(activity, "record_stop_click", hashMap);
            activity.getModel(UmengSetup.class).recordEvent(activity, "recordOverPage");
            activity.stopView.setData(data);
        } catch (Exception e) {
            Checks.log(e.getMessage(), new Object[0]);
        }
    }

    @Override
    public void onError(ApiException errorType, int errorCode, String errorMsg, String response) {
        Checks.log("HttpError:" + errorType.getErrorType() + " errno:" + errorCode + "   msg:" + errorMsg + "  response:" + response, new Object[0]);
        Checks.log("停播失败", new Object[0]);
    }

    private final LiveAuthorActivity activity;
}
