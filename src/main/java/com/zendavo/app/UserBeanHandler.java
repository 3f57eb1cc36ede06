/*
 * Parses a JSON string into a UserBean with fastjson and passes it to the wrapped callback.
 * UserService.getUser uses it on the text that UserInfoRawHandler delivers. Failures from below
 * keep their result code and message. An exception during parsing becomes a VLAsyncResFailed
 * failure carrying the exception text.
 */
package com.zendavo.app;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.user.bean.UserBean;
import com.brarario.android.vl.ShareListener;

class UserBeanHandler extends ShareListener<String> {
    final UserService service;
    final ShareListener callback;

    UserBeanHandler(UserService service, Object uiNotifier, int asyncFlags, ShareListener callback) {
        super(uiNotifier, asyncFlags);
        this.service = service;
        this.callback = callback;

    }

    @Override
    protected void onResult(boolean success) {
        try {
            if (success) {
                if (callback != null) {
                    callback.notifySuccess(JSON.parseObject(getData(), UserBean.class));
                }
            } else {
                if (callback != null) {
                    // This passes on the base result code as it is, rather than VLAsyncResFailed,
                    // and drops the error code.
                    callback.notifyFailure(getResultCode(), getMessage());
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
