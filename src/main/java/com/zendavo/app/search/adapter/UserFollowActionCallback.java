/*
 * Follow-success callback for a user search row. It sets the UserData's isFollowed to 1 and shows
 * the followed icon and description, so a rebind keeps that state and the next tap on the row
 * unfollows.
 */
package com.zendavo.app.search.adapter;

import com.zendavo.app.R;
import com.zendavo.app.module.follow.FollowManager;

/**
 * 添加关注的回调事件
 */

class UserFollowActionCallback implements FollowManager.FollowCallback {
    final UserFollowClickListener holder;

    UserFollowActionCallback(UserFollowClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String uid) {
        holder.user.isFollowed = 1;
        holder.holder.followIcon.setImageResource(R.mipmap.r_android_mine_other_unfollow);
        holder.holder.followIcon.setContentDescription(holder.holder.followIcon.getContext().getText(R.string.home_followed));
    }

    @Override
    public void onSuccess(String uid, String message) {

    }
}
