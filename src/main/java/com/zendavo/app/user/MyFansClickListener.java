/*
 * Starts the attention list for the signed-in user when tapped, passing kind 1 and the user's uid
 * parsed to an int.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Opens the user's fans.
 */
class MyFansClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyFansClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AttentionListActivity.start(activity, 1, Integer.parseInt(activity.userManager.getUser().uid));
    }
}
