/*
 * Unread-count callback that marks the private message icon selected whenever the count is
 * positive.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.module.message.MessageResultListener;

/**
 * Shows the host's unread private message count on the message button.
 */
class LivingMessageListener implements MessageResultListener {

    final LivingAuthorView view;

    LivingMessageListener(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void onResult(int unreadCount) {
        // Zero and negative counts clear the selection.
        view.privateMessageIcon.setSelected(unreadCount > 0);
    }
}
