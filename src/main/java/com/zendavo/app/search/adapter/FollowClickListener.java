/*
 * Handles taps on a recommended user's follow icon. Rapid repeat taps are dropped. The bean's
 * isfollow flag then decides whether FollowManager is asked to unfollow or follow the uid, and
 * this listener is handed to the result callback so it updates the same bean and row.
 */
package com.zendavo.app.search.adapter;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.dynamic.bean.DynamicItemUserBean;
import com.zendavo.app.module.follow.FollowManager;

/**
 * 对关注按钮的点击回调
 */

class FollowClickListener implements View.OnClickListener {
    /**
     * Shared with the result callbacks, which read the adapter's context, flip bean.isfollow and
     * redraw holder.followIcon.
     */
    final RecommendUserRecyclerAdapter adapter;
    final DynamicItemUserBean bean;
    final RecommendUserViewHolder holder;

    FollowClickListener( RecommendUserRecyclerAdapter adapter, DynamicItemUserBean bean, RecommendUserViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        // isfollow is written by the adapter at bind time and by the callbacks on success, so it
        // sets the direction of the toggle.
        if (bean.isfollow) {
            //取消关注
            FollowManager.getInstance().unfollow(bean.uid, new UnfollowActionCallback(this));
        } else {
            //添加关注
            FollowManager.getInstance().follow(bean.uid, new FollowActionCallback(this));
        }
    }
}
