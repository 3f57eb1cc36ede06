package com.zendavo.app.user.account;

import com.zendavo.app.user.bean.UserBean;
import com.brarario.android.vl.ShareListener;

class UserBeanCallback extends ShareListener<UserBean> {

    final UserManager manager;
    final ShareListener callback;
    /** Whether storing the user posts the user change (32771). */
    final boolean post;

    UserBeanCallback(UserManager manager, Object tag, int timeout, ShareListener callback, boolean post) {
        super(tag, timeout);
        this.manager = manager;
        this.callback = callback;
        this.post = post;
    }

    /**
     * Stores the fetched user through setUser, which also persists it and posts the change event
     * (when post is set), before telling the caller.
     */
    protected void onResult(boolean success) {
        if (success) {
            UserBean userBean = getData();
            manager.setUser(userBean, post);
            if (callback != null) {
                callback.notifySuccess();
            }
        } else {
            if (callback != null) {
                // Unlike most callbacks here, it forwards the original result code.
                callback.notifyFailure(getResultCode(), getMessage());
            }
        }
    }
}
