/*
 * Handles taps on a user search row's follow icon. Rapid repeat taps are dropped. The user's uid
 * is then sent as a string to FollowManager to follow or unfollow, with a callback that updates
 * this listener's UserData and holder on success.
 */
package com.zendavo.app.search.adapter;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.search.bean.SearchResultNewBean;

/**
 * 关注／取消关注的点击事件
 */

class UserFollowClickListener implements View.OnClickListener {
    final SearchUserAdapter outer;
    final SearchResultNewBean.UserData user;
    final SearchUserAdapter.UserViewHolder holder;

    UserFollowClickListener(SearchUserAdapter outer, SearchResultNewBean.UserData user, SearchUserAdapter.UserViewHolder holder) {
        this.outer = outer;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        // Only a value of 1 counts as followed; anything else leads to a follow request.
        if (user.isFollowed != 1) {
            //添加关注
            FollowManager.getInstance().follow(user.uid + "", new UserFollowActionCallback(this));
        } else {
            //取消关注
            FollowManager.getInstance().unfollow(user.uid + "", new UserUnfollowActionCallback(this));
        }
    }
}
