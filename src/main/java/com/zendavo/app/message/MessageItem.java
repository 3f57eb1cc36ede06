/*
 * Holds the text and sent time copied from an IM message once, at construction.
 */
package com.zendavo.app.message;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * One message of a conversation as the message list shows it.
 */
public class MessageItem {
    private final String text;
    private final long time;

    MessageItem(Message message) {
        // Content that is not text becomes an empty string, so getText never returns null from a
        // non-text message.
        this.text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "";
        this.time = message.getSentTime();
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }
}
