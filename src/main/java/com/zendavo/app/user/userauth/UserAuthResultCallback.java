/*
 * Handles the server's reply to an identity-verification submission made from
 * UserAuthInputActivity. On success it marks the cached current user with is_realname = 1, posts
 * event 32840 on the event bus, and opens AuthActivity in its success state with the returned
 * data. On failure it opens AuthActivity in its failure state with the message, unless the message
 * is the generic request-failed text.
 */
package com.zendavo.app.user.userauth;

import android.text.TextUtils;

import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.ShareListener;

class UserAuthResultCallback extends ShareListener<String> {
    final UserAuthInputActivity activity;

    UserAuthResultCallback(UserAuthInputActivity activity, Object tag, int flag) {
        super(tag, flag);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean isOk) {
        if (isOk) {
            // the signed-in user is now verified, for every screen that checks it (going live too)
            if (UserSession.getCurrentUser() != null) UserSession.getCurrentUser().is_realname = 1;
            EventBusManager.getInstance().post(new EventMessage(32840));
            AuthActivity.start(activity, true, getData());
        } else {
            // An empty message still leads to the failure screen. Only the exact generic "request
            // failed, try again later" text is shown as a toast, which leaves the user on the
            // input screen to retry.
            if (TextUtils.isEmpty(getMessage())) {
                AuthActivity.start(activity, false, getMessage());
            } else {
                if (getMessage().equals("请求失败,请稍后重试")) {
                    activity.showToast("请求失败,请稍后重试");
                } else {
                    AuthActivity.start(activity, false, getMessage());
                }
            }
        }
    }
}
