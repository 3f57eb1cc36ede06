/*
 * Follow result for OtherActivity; only the plain success overload changes anything.
 */
package com.zendavo.app.user;

import com.zendavo.app.module.follow.FollowManager;

/**
 * A follow from the user's page: the page switches to the unfollow button.
 */
class OtherFollowCallback implements FollowManager.FollowCallback {
    final OtherActivity activity;

    OtherFollowCallback(OtherActivity activity, Object holder, int mode) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String userId) {
        // The flag is set on the cached profile rather than by reloading it, so the button flips
        // at once; otherBean must already be loaded.
        activity.otherBean.setIsfollow(1);
        activity.refreshFollowButtons();
    }

    @Override
    public void onSuccess(String userId, String errorDesc) {
        // The request's own callback shows the message.
    }
}
