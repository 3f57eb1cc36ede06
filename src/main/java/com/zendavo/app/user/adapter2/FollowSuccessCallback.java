/*
 * Completes a follow request started by FollowButtonClickListener. The one-argument success marks
 * the bean as followed, shows a toast and switches the row button to the unfollow icon. The
 * two-argument form only shows the given message and leaves the bean and the icon unchanged.
 */
package com.zendavo.app.user.adapter2;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

class FollowSuccessCallback implements FollowManager.FollowCallback {
    final FollowButtonClickListener parent;

    FollowSuccessCallback(FollowButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String msg) {
        // Setting isfollow to 1 makes the next tap on the same button send an unfollow, and a
        // later bind shows the unfollow icon.
        parent.userInfo.setIsfollow(1);
        ToastUtils.showToast(parent.listView.getContext(), "关注成功");
        parent.holder.followButton.setImageDrawable(parent.listView.getContext().getResources().getDrawable(R.mipmap.r_android_mine_other_unfollow));
    }

    @Override
    public void onSuccess(String status, String msg) {
        ToastUtils.showToast(parent.listView.getContext(), msg);
    }
}
