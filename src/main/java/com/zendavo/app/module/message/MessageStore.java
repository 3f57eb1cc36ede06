package com.zendavo.app.module.message;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Reads the chats that the IM client (Rong) keeps, for the message screens.
 */
public class MessageStore {

    /**
     * The users of the message list: the other party of each private conversation. Never null.
     */
    public static List<UserInfo> getMessageUsers() {
        List<UserInfo> users = new ArrayList<>();
        List<Conversation> conversations = RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE);
        if (conversations == null) {
            return users;
        }
        for (Conversation conversation : conversations) {
            String portrait = conversation.getPortraitUrl();
            users.add(new UserInfo(conversation.getTargetId(), conversation.getConversationTitle(),
                    portrait == null ? null : Uri.parse(portrait)));
        }
        return users;
    }
}
