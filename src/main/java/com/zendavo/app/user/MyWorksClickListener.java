/*
 * Starts the attention list with kind 3 for the signed-in user. Like the fans and follows
 * listeners, it needs a numeric uid, since Integer.parseInt throws otherwise.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Opens the list of the user's own lives.
 */
class MyWorksClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyWorksClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AttentionListActivity.start(activity, 3, Integer.parseInt(activity.userManager.getUser().uid));
    }
}
