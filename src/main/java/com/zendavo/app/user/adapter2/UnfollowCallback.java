/*
 * Applies a successful unfollow to one follow-list row. It sets the user's follow flag to 0 and
 * shows a toast. It switches the button back to the follow icon and description, so the next click
 * follows again.
 */
package com.zendavo.app.user.adapter2;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

class UnfollowCallback implements FollowManager.UnfollowCallback {
    final FollowClickListener parent;

    UnfollowCallback(FollowClickListener followClickListener) {
        this.parent = followClickListener;
    }

    @Override
    public void onSuccess(String s) {
        parent.user.setIsfollow(0);
        ToastUtils.showToast(parent.view.getContext(), "取消成功");
        parent.holder.followButton.setImageDrawable(parent.view.getContext().getResources().getDrawable(R.mipmap.r_android_mine_unfollowsomeone));
        parent.holder.followButton.setContentDescription(parent.view.getContext().getText(R.string.home_follow));
    }

    @Override
    public void onSuccess(String s, String s1) {
        ToastUtils.showToast(parent.view.getContext(), s1);
    }

}
