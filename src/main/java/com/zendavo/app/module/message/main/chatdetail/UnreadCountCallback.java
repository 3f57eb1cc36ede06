/*
 * Writes the unread count, as text built by UnreadBadgeFormatter, into the chat screen's badge,
 * and does nothing once the activity is finishing.
 */
package com.zendavo.app.module.message.main.chatdetail;

import com.zendavo.app.module.message.IntResultCallback;
import com.zendavo.app.module.message.UnreadBadgeFormatter;

class UnreadCountCallback implements IntResultCallback {
    final UnreadCountRefresher owner;

    UnreadCountCallback(UnreadCountRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int data) {
        if (!owner.activity.isFinishing()) {
            owner.activity.unreadCountView.setText(UnreadBadgeFormatter.formatUnreadBadge(data));
        }
    }
}
