/*
 * Bundles an IM conversation with the user shown for it and an unread count.
 */
package com.zendavo.app.main.message;

import com.zendavo.app.message.bean.UserInfo;

import io.rong.imlib.model.Conversation;

/**
 * One row of a conversation list: the conversation, its other party and its unread count.
 */
public class MyConversationBean {
    public Conversation mConversation;
    public UserInfo mUser;
    public int mUnReadNumber;

    /**
     * Stores the three values as given, with no check and no copy.
     */
    public MyConversationBean(Conversation conversation, UserInfo user, int unReadNumber) {
        mConversation = conversation;
        mUser = user;
        mUnReadNumber = unReadNumber;
    }
}
