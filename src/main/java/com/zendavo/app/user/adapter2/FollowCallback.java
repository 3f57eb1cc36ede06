/*
 * Applies a successful follow to one follow-list row. It sets the user's follow flag to 1, so the
 * next bind and the next click see the followed state. It also shows a toast and switches the
 * button's icon and description at once.
 */
package com.zendavo.app.user.adapter2;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

class FollowCallback implements FollowManager.FollowCallback {

    final FollowClickListener parent;

    FollowCallback(FollowClickListener followClickListener) {
        this.parent = followClickListener;
    }

    @Override
    public void onSuccess(String s) {
        parent.user.setIsfollow(1);
        ToastUtils.showToast(parent.view.getContext(), "关注成功");
        parent.holder.followButton.setImageDrawable(parent.view.getContext().getResources().getDrawable(R.mipmap.r_android_mine_followsomeone));
        parent.holder.followButton.setContentDescription(parent.view.getContext().getText(R.string.home_followed));
    }

    @Override
    public void onSuccess(String s, String s1) {
        ToastUtils.showToast(parent.view.getContext(), s1);
    }
}
