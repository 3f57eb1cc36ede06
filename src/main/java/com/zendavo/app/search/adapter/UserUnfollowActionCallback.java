/*
 * Unfollow-success callback for a user search row. It sets the UserData's isFollowed to 0 and
 * restores the follow icon and description, so both a rebind and the next tap see the user as not
 * followed.
 */
package com.zendavo.app.search.adapter;

import com.zendavo.app.R;
import com.zendavo.app.module.follow.FollowManager;

/**
 * 取消关注的回调事件
 */

class UserUnfollowActionCallback implements FollowManager.UnfollowCallback {
    final UserFollowClickListener holder;

    UserUnfollowActionCallback(UserFollowClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String uid) {
        holder.user.isFollowed = 0;
        holder.holder.followIcon.setImageResource(R.mipmap.r_android_mine_other_follow);
        holder.holder.followIcon.setContentDescription(holder.holder.followIcon.getContext().getText(R.string.home_follow));
    }

    @Override
    public void onSuccess(String uid, String message) {

    }
}
