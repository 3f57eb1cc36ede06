/*
 * Opens the profile of the user in a follow-list row. Unless MiscUtils.isFastClick rejects the
 * click, it starts ProfileActivity with the list's context and the user's uid turned into a
 * string. The adapter and list view are given at construction, when bindView runs.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.profile.ProfileActivity;
import com.brarario.android.vl.VLListView;

class FollowProfileClickListener implements View.OnClickListener {
    final FollowListAdapter adapter;
    final VLListView  view;
    final UserInfoBean     user;

    FollowProfileClickListener(FollowListAdapter followListAdapter, VLListView vlListView, UserInfoBean userInfoBean) {
        this.adapter = followListAdapter;
        this.view = vlListView;
        this.user = userInfoBean;
    }

    @Override
    public void onClick(View view1) {
        if (!MiscUtils.isFastClick(view1)) {
            ProfileActivity.start(view.getContext(), user.getUid() + "");
        }
    }
}
