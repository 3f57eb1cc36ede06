/*
 * Opens the profile screen of the user in a follow-list row, passing the uid as a string and using
 * the list's context to start it. Fast repeated taps are dropped through MiscUtils.isFastClick.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.profile.ProfileActivity;
import com.brarario.android.vl.VLListView;

class FollowItemClickListener implements View.OnClickListener {
    final FollowCellFactory owner;
    final VLListView listView;
    final UserInfoBean userInfo;

    FollowItemClickListener(FollowCellFactory owner, VLListView listView, UserInfoBean userInfo) {
        this.owner = owner;
        this.listView = listView;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v))
            return;
        ProfileActivity.start(listView.getContext(), userInfo.getUid() + "");
    }
}
