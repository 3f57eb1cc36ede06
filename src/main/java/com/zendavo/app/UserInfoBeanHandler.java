/*
 * Parses a JSON string into a UserInfoBean with fastjson and passes it to the wrapped callback;
 * UserService.getUserInfo uses it. Failures from below are forwarded with their result code, error
 * code and message. A parse exception becomes a VLAsyncResFailed failure carrying the exception
 * text.
 */
package com.zendavo.app;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.ShareListener;

class UserInfoBeanHandler extends ShareListener<String> {
    final UserService service;
    final ShareListener callback;

    UserInfoBeanHandler(UserService service, Object uiNotifier, int asyncFlags, ShareListener callback) {
        super(uiNotifier, asyncFlags);
        this.service = service;
        this.callback = callback;

    }

    @Override
    protected void onResult(boolean success) {
        try {
            if (success) {
                if (callback != null) {
                    callback.notifySuccess(JSON.parseObject(getData(), UserInfoBean.class));
                }
            } else {
                if (callback != null) {
                    // Unlike UserBeanHandler, this also forwards the error code, so a -5 from
                    // RawDataHandler reaches the listener.
                    callback.notifyFailure(getResultCode(),getErrorCode() , getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, e.toString());
            }
        }
    }
}
