/*
 * Completes an unfollow request started by FollowButtonClickListener, mirroring the follow
 * callback. The one-argument success resets isfollow to 0, shows a toast and restores the follow
 * icon. The two-argument form only shows the given message.
 */
package com.zendavo.app.user.adapter2;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

class UnfollowSuccessCallback implements FollowManager.UnfollowCallback {
    final FollowButtonClickListener parent;

    UnfollowSuccessCallback(FollowButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String msg) {
        // Resetting isfollow to 0 makes the next tap on the button send a follow again.
        parent.userInfo.setIsfollow(0);
        ToastUtils.showToast(parent.listView.getContext(), "取消成功");
        parent.holder.followButton.setImageDrawable(parent.listView.getContext().getResources().getDrawable(R.mipmap.r_android_mine_other_follow));
    }

    @Override
    public void onSuccess(String status, String msg) {
        ToastUtils.showToast(parent.listView.getContext(), msg);
    }
}
