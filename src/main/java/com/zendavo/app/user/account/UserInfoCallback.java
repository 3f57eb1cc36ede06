/*
 * Passes a fetched UserInfoBean straight to an optional caller listener without storing it in the
 * manager, so no user change is posted; failures carry the request's result code, error code and
 * message.
 */
package com.zendavo.app.user.account;

import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.ShareListener;

class UserInfoCallback extends ShareListener<UserInfoBean> {

    final UserManager manager;
    final ShareListener callback;

    UserInfoCallback(UserManager manager, Object tag, int timeout, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
    }

    protected void onResult(boolean success) {
        if (success) {
            UserInfoBean userBean = getData();
            if (callback != null) {
                callback.notifySuccess(userBean);
            }
        } else {
            if (callback != null) {
                callback.notifyFailure(getResultCode(), getErrorCode(), getMessage());
            }
        }
    }
}
