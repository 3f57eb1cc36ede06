package com.zendavo.app.module.profile;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

/**
 * Callback for a follow request started from a list row; it updates that row's bean, shows a toast
 * and swaps the row's follow icon and word.
 */
class FollowSuccessHandler implements FollowManager.FollowCallback {
    final FollowClickListener holder;

    FollowSuccessHandler(FollowClickListener view1) {
        holder = view1;
    }

    @Override
    public void onSuccess(String broadcastUid) {
        holder.bean.setIsfollow(1);
        ToastUtils.showToast(holder.adapter.activity, "关注成功");
        holder.holder.followView.setImageResource(R.mipmap.r_android_mine_followsomeone);
        holder.holder.followView.setContentDescription(holder.adapter.activity.getText(R.string.home_followed));
    }

    @Override
    public void onSuccess(String broadcastUid, String message) {
        ToastUtils.showToast(holder.adapter.activity, message);
    }
}
