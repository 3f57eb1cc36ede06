/*
 * Decodes the response bytes as UTF-8 and passes the text to the wrapped callback, logging the
 * success flag and the body. In UserService it is the middle layer: it receives the bytes
 * RawDataHandler took from "data" and feeds a String to UserBeanHandler or UserInfoBeanHandler.
 */
package com.zendavo.app;

import android.util.Log;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

class UserInfoRawHandler extends ShareListener<byte[]> {
    final UserService service;
    final ShareListener callback;

    UserInfoRawHandler(UserService service, Object uiNotifier, int asyncFlags, ShareListener callback) {
        super(uiNotifier, asyncFlags);
        this.service = service;
        this.callback = callback;

    }

    @Override
    protected void onResult(boolean success) {
        // The success flag is written at error level on every result.
        Log.e("is success",""+success);
        if (success) {
            String json = DensityUtils.bytesToString(getData(), "utf-8");
            Checks.log("getUserInfo:" + json);

            if (callback != null) {
                callback.notifySuccess(json);
            }
        } else {
            if (callback != null) {
                // The error code and message are kept so the bean handlers can pass them on.
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed ,   getErrorCode() ,getMessage());
            }
            Checks.log(getMessage());
        }
    }
}
