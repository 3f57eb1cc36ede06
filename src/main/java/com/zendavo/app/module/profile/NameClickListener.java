/*
 * Works like the avatar listener, but for the nickname. A tap starts ProfileActivity from the
 * adapter's activity with the row user's uid as a string.
 */
package com.zendavo.app.module.profile;

import android.view.View;

import com.zendavo.app.live.bean.UserInfoBean;

class NameClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final UserInfoBean bean;

    NameClickListener(UserListAdapter adapter, UserInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ProfileActivity.start(adapter.activity, bean.getUid() + "");
    }
}
