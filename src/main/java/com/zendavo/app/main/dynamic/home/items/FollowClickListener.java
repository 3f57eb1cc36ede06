/*
 * Toggles follow state for one recommended user when their follow icon is tapped. Rapid repeat
 * taps are dropped through MiscUtils.isFastClick. Otherwise the bean's current isfollow flag
 * chooses between unfollow and follow on the FollowManager singleton. The listener passes itself
 * to the result callback, which uses its adapter, bean and holder to update the flag and the icon.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.module.follow.FollowManager;

class FollowClickListener implements View.OnClickListener {
    final RecommendItemProvider.LikeableAdapter adapter;
    final Dtype3Bean bean;
    final RecommendItemProvider.LikeableViewHolder holder;

    FollowClickListener(RecommendItemProvider.LikeableAdapter adapter, Dtype3Bean info, RecommendItemProvider.LikeableViewHolder holder) {
        this.adapter = adapter;
        this.bean = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        if (bean.userinfo.isfollow) {
            FollowManager.getInstance().unfollow(bean.userinfo.uid, new UnfollowResultCallback(this));
        } else {
            FollowManager.getInstance().follow(bean.userinfo.uid, new FollowResultCallback(this));
        }
    }
}
