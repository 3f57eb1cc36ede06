/*
 * Stores the profile the server sends for OtherActivity and redraws the follow buttons. On
 * failure, only a toast with the server message appears, and the old profile stays.
 */
package com.zendavo.app.user;

import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.ShareListener;

/**
 * Shows the fresh profile of the user once the server sends it.
 */
class OtherUserInfoCallback extends ShareListener<UserInfoBean> {
    final OtherActivity activity;

    OtherUserInfoCallback(OtherActivity activity, Object holder, int mode) {
        super(holder, mode);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            activity.otherBean = getData();
            activity.refreshFollowButtons();
        } else {
            activity.showToast(getMessage());
        }
    }
}
