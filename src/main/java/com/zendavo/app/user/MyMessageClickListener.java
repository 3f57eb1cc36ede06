/*
 * On tap, opens ConversationActivity through MyActivity's openActivity helper. The listener holds
 * no state besides the activity it was built with.
 */
package com.zendavo.app.user;

import android.view.View;
import com.zendavo.app.message.ConversationActivity;

/**
 * Opens the conversation list.
 */
class MyMessageClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyMessageClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(ConversationActivity.class);
    }
}
