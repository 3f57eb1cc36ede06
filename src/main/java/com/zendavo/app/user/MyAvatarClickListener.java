/*
 * Click listener for MyActivity that opens UpdateUserInfoActivity through the activity's
 * openActivity helper instead of changing the avatar here.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Opens the profile editor, where the avatar is changed.
 */
class MyAvatarClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyAvatarClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(UpdateUserInfoActivity.class);
    }
}
