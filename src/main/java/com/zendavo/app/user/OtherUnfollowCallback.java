/*
 * Unfollow result for OtherActivity; only the plain success overload changes anything.
 */
package com.zendavo.app.user;

import com.zendavo.app.module.follow.FollowManager;

/**
 * An unfollow from the user's page: the page switches back to the follow button.
 */
class OtherUnfollowCallback implements FollowManager.UnfollowCallback {
    final OtherActivity activity;

    OtherUnfollowCallback(OtherActivity activity, Object holder, int mode) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String userId) {
        // Clearing the cached flag and redrawing flips the button without reloading the profile;
        // otherBean must already be loaded.
        activity.otherBean.setIsfollow(0);
        activity.refreshFollowButtons();
    }

    @Override
    public void onSuccess(String userId, String errorDesc) {
        // The request's own callback shows the message.
    }
}
