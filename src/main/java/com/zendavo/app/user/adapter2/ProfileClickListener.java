/*
 * Opens the profile of a user in a blacklist row. After the fast-click guard it starts
 * ProfileActivity with the list view's context and the user's uid as a string.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.profile.ProfileActivity;
import com.brarario.android.vl.VLListView;

class ProfileClickListener implements View.OnClickListener {
    final BlacklistAdapter adapter;
    final VLListView  view;
    final UserInfoBean     user;

    ProfileClickListener(BlacklistAdapter blacklistAdapter, VLListView vlListView, UserInfoBean userInfoBean) {
        this.adapter = blacklistAdapter;
        this.view = vlListView;
        this.user = userInfoBean;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        ProfileActivity.start(view.getContext(), "" + user.getUid());
    }
}
