/*
 * Click handler for the header's message button; it asks the hosting fragment to open
 * ConversationActivity.
 */
package com.zendavo.app.dynamic.fragment;

import android.view.View;

import com.zendavo.app.message.ConversationActivity;

/**
 * The header's message button (with the unread dot) opens the notifications.
 */
class RightClickListener implements View.OnClickListener {
    final DynamicsFragment fragment;

    RightClickListener(DynamicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(ConversationActivity.class);
    }
}
