/*
 * Opens the profile screen for a list row's user when the avatar is tapped. It starts
 * ProfileActivity from the adapter's activity and passes the row's uid as a string.
 */
package com.zendavo.app.module.profile;

import android.view.View;

import com.zendavo.app.live.bean.UserInfoBean;

class AvatarClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final UserInfoBean bean;

    AvatarClickListener(UserListAdapter adapter, UserInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ProfileActivity.start(adapter.activity, bean.getUid() + "");
    }
}
