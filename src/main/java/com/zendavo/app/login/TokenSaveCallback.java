/*
 * Once the ShareListener result arrives, stores the fetched string as the bean's usertoken, then
 * saves the bean through LoginActivity.saveUserInfo. It does this whatever the success flag is.
 */
package com.zendavo.app.login;

import com.zendavo.app.user.bean.UserBean;
import com.brarario.android.vl.ShareListener;

/**
 * 保存Token
 */

class TokenSaveCallback extends ShareListener<String> {

    final LoginActivity activity;
    final UserBean bean;

    TokenSaveCallback(LoginActivity activity, Object tag, int minChange, UserBean bean) {
        super(tag, minChange);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    protected void onResult(boolean success) {
        bean.usertoken = getData();
        activity.saveUserInfo(bean);
    }
}
