/*
 * On tap, opens UpdateNickActivity through MyActivity's openActivity helper and passes nothing
 * about the current user.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Opens the nickname and signature editor.
 */
class MyNicknameClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyNicknameClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(UpdateNickActivity.class);
    }
}
