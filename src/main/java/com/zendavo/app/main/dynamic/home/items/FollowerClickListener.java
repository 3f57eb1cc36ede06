/*
 * Opens the profile of the follower at a fixed adapter position, read from the adapter's list when
 * the tap happens, after filtering out fast repeat clicks. The uid is passed as a string.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.module.profile.ProfileActivity;

class FollowerClickListener implements View.OnClickListener {

    final FollowersAdapter adapter;
    final int position;

    FollowerClickListener(FollowersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        ProfileActivity.start(adapter.context, "" + adapter.followers.get(position).uid);
    }
}
