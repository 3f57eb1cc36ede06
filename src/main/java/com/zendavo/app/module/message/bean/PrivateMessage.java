/*
 * An immutable value holding a notice's text, its sender portrait URL and its sent time.
 * MessageStore sets the URL to null when the sender or its portrait is missing.
 */
package com.zendavo.app.module.message.bean;

/**
 * A notice from the official account, as the office message list shows it.
 */
public class PrivateMessage {
    private final String content;
    private final String senderUrl;
    private final long time;

    public PrivateMessage(String content, String senderUrl, long time) {
        this.content = content;
        this.senderUrl = senderUrl;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getSenderUrl() {
        return senderUrl;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // The sender URL is left out of this text.
        return "PrivateMessage{" + content + ", " + time + "}";
    }
}
