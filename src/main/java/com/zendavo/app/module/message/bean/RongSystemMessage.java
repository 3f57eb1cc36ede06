/*
 * An immutable holder of one notice text, set at construction and read through getContent. It does
 * not extend MessageContent, so it has no IM encoding of its own.
 */
package com.zendavo.app.module.message.bean;

/**
 * A system notice shown in a live room's chat list.
 */
public class RongSystemMessage {
    private final String content;

    public RongSystemMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
