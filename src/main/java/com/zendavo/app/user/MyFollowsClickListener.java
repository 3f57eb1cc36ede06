/*
 * Starts the attention list with kind 0 for the signed-in user. The uid string must parse as an
 * int, or Integer.parseInt throws.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Opens the users this user follows.
 */
class MyFollowsClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyFollowsClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AttentionListActivity.start(activity, 0, Integer.parseInt(activity.userManager.getUser().uid));
    }
}
