/*
 * Handles the pre-share info request. On success the response JSON is parsed into the activity's
 * shareInfo and the share button icon is picked from it; on failure only the error type, code,
 * message and raw response are logged.
 */
package com.zendavo.app.live;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.LiveShareBeforeInfo;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class ShareInfoCallback extends BaseResponseHandler {
    final LiveLookerActivity activity;

    ShareInfoCallback(LiveLookerActivity paramLiveLookerActivity) {
        this.activity = paramLiveLookerActivity;
    }

    @Override
    public void onError(ApiException paramApiException, int paramInt, String paramString1, String paramString2) {
        Checks.log("HttpError:" + paramApiException.getErrorType() + " errno:" + paramInt + "   msg:" + paramString1 + "  response:" + paramString2, new Object[0]);
    }

    @Override
    public void onSuccess(String paramString) {
        try {
            activity.shareInfo = JSONObject.parseObject(paramString, LiveShareBeforeInfo.class);

            // The reminder icon is shown only when parsing gave an object whose is_end is 0; a
            // null result or any other is_end value keeps the plain share icon.
            if ((activity.shareInfo == null) || (activity.shareInfo.getIs_end() != 0))
                activity.shareButton.setBackgroundResource(R.mipmap.r_android_live_look_share);
            else
                activity.shareButton.setBackgroundResource(R.mipmap.r_android_live_look_share_remind);
        } catch (Exception localException) {
            // A parse failure is only logged, leaving shareInfo and the button as they were.
            Checks.log(localException.getMessage(), new Object[0]);
        }
    }
}
