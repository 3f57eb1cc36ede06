/*
 * Toggles the follow state of a list row's user when its follow button is tapped. It calls
 * FollowManager.follow or FollowManager.unfollow with the uid. The success handlers get this
 * listener, which gives them the adapter, the bean and the row's ViewHolder.
 */
package com.zendavo.app.module.profile;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.follow.FollowManager;

import java.util.HashMap;
import java.util.Map;

class FollowClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final UserInfoBean bean;
    final UserListAdapter.ViewHolder holder;

    FollowClickListener(UserListAdapter adapter, UserInfoBean bean, UserListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // isFastClick filters out rapid repeat taps, so one tap sends at most one request.
        if (!MiscUtils.isFastClick(v)) {
            Map<String, String> params = new HashMap<>();
            params.put("followid", bean.getUid() + "");
            // Only the values 0 and 1 are acted on. Any other isfollow value makes the tap do
            // nothing.
            if (bean.getIsfollow() == 0) {// 0未关注 1已关注
                // 关注 0
                FollowManager.getInstance().follow(bean.getUid() + "",
                        new FollowSuccessHandler(FollowClickListener.this));
            } else if (bean.getIsfollow() == 1) {
                // 取消关注 1
                FollowManager.getInstance().unfollow(bean.getUid() + "",
                        new UnfollowSuccessHandler(FollowClickListener.this));
            }

        }
    }
}
