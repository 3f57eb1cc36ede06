/*
 * Has a single method, so callers may pass a lambda or a method reference.
 */
package com.zendavo.app.module.message;

/** Told the unread count of the chats after a message task or a message change. */
public interface MessageResultListener {
    void onResult(int unreadCount);
}
