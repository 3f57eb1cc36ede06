/*
 * Runs after the conversation delete task finishes. If the chat screen is still open, it starts
 * loading the unread count, and UnreadCountCallback shows the result.
 */
package com.zendavo.app.module.message.main.chatdetail;

import com.zendavo.app.module.message.MessageTaskLauncher;
import com.zendavo.app.module.message.TaskFinishedListener;

class UnreadCountRefresher implements TaskFinishedListener {
    final ChatDetailActivity activity;

    UnreadCountRefresher(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        if (!activity.isFinishing()) {
            MessageTaskLauncher.loadUnreadCount(new UnreadCountCallback(this));
        }
    }
}
