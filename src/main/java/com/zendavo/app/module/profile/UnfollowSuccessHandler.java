package com.zendavo.app.module.profile;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

/**
 * Callback for an unfollow request from a list row; it clears the row's follow flag, shows a toast
 * and restores the unfollow icon and word.
 */
class UnfollowSuccessHandler implements FollowManager.UnfollowCallback {
    final FollowClickListener holder;

    UnfollowSuccessHandler(FollowClickListener view1) {
        holder = view1;
    }

    @Override
    public void onSuccess(String broadcastUid) {
        holder.bean.setIsfollow(0);
        ToastUtils.showToast(holder.adapter.activity, "取消成功");
        holder.holder.followView.setImageResource(R.mipmap.r_android_mine_unfollowsomeone);
        holder.holder.followView.setContentDescription(holder.adapter.activity.getText(R.string.home_follow));
    }

    @Override
    public void onSuccess(String broadcastUid, String message) {
        ToastUtils.showToast(holder.adapter.activity, message);
    }
}
