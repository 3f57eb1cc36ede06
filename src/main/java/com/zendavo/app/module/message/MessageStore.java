/*
 * Turns the IM client's locally stored private conversations and histories into the app's beans.
 * getConversations is the shared filter behind both the user list and the stranger list.
 * getChatDetails reverses one user's history, and getNoticeMessages merges two fixed accounts into
 * a sorted page. All of them read extras through readExtra, which never returns null, so missing
 * or malformed JSON yields 0 or empty values.
 */
package com.zendavo.app.module.message;

import android.net.Uri;
import android.text.TextUtils;

import com.zendavo.app.main.message.MyConversationBean;
import com.zendavo.app.message.bean.UserInfo;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.module.message.bean.PrivateMessage;
import com.zendavo.app.module.message.live.chatdetail.ChatDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONObject;

/**
 * Reads the chats that the IM client (Rong) keeps, for the message screens.
 */
public class MessageStore {

    /** The official account, whose messages are notices rather than chats. */
    static final String OFFICE_ID = "10000";

    /**
     * The users of the message list: the other party of each private conversation. Never null.
     */
    public static List<io.rong.imlib.model.UserInfo> getMessageUsers() {
        // Collects bean.mUser, which getConversations builds as the app's UserInfo with its
        // verification flag, returned under Rong's base type.
        List<io.rong.imlib.model.UserInfo> users = new ArrayList<>();
        for (MyConversationBean bean : getConversations(false)) {
            users.add(bean.mUser);
        }
        return users;
    }

    /** The private chats with users this user does not follow, newest first. */
    public static List<MyConversationBean> getStrangerConversations() {
        return getConversations(true);
    }

    /**
     * Skips OFFICE_ID and the two other fixed ids in every mode. When strangersOnly is true, it
     * also skips targets that FollowManager reports as followed, so false yields every private
     * chat with an ordinary user.
     */
    private static List<MyConversationBean> getConversations(boolean strangersOnly) {
        List<MyConversationBean> result = new ArrayList<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE)) {
            String target = conversation.getTargetId();
            if (TextUtils.equals(target, OFFICE_ID) || TextUtils.equals(target, "10001") || TextUtils.equals(target, "20000")
                    || strangersOnly && FollowManager.getInstance().isFollowing(target)) {
                continue;
            }
            String portrait = conversation.getPortraitUrl();
            // The title becomes the name, and a null portrait stays null instead of being parsed.
            UserInfo user = new UserInfo(target, conversation.getConversationTitle(), portrait == null ? null : Uri.parse(portrait),
                    readExtra(conversation.getLatestMessage()).optInt("isauth"));
            result.add(new MyConversationBean(conversation, user, conversation.getUnreadMessageCount()));
        }
        return result;
    }

    /** The chat with a user up to a time, oldest first; the list may be changed by the caller. */
    public static List<ChatDetailBean> getChatDetails(String userId, long time) {
        List<ChatDetailBean> result = new ArrayList<>();
        // Asks for up to Integer.MAX_VALUE messages, which in effect reads the whole stored
        // history with this user.
        for (Message message : RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, userId, -1, Integer.MAX_VALUE)) {
            // Keeps only text messages sent at or before time. With time 1000, a message at 1000
            // stays and one at 1001 is skipped.
            if (message.getSentTime() > time || !(message.getContent() instanceof TextMessage)) {
                continue;
            }
            JSONObject extra = readExtra(message.getContent());
            ChatDetailBean bean = new ChatDetailBean();
            bean.userId = message.getSenderUserId();
            bean.content = ((TextMessage) message.getContent()).getContent();
            bean.time = message.getSentTime();
            bean.issuccess = extra.optInt("issuccess");
            bean.error = extra.optString("error");
            // Inserting at index 0 reverses the order in which the client returns messages, so a
            // newest-first history comes out oldest first.
            result.add(0, bean);
        }
        return result;
    }

    /** Up to count notices of the official and system accounts older than time, newest first. */
    public static List<PrivateMessage> getNoticeMessages(long time, int count) {
        List<PrivateMessage> result = new ArrayList<>();
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, OFFICE_ID, -1, Integer.MAX_VALUE);
        messages.addAll(RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "10001", -1, Integer.MAX_VALUE));
        // The merged histories are sorted with the later sent time first, because each was ordered
        // only on its own.
        Collections.sort(messages, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        for (Message message : messages) {
            // Adds nothing once count is reached, and keeps only text sent strictly before time.
            // With count 2, time 25 and sorted times 30, 20, 15, 10, the result is 20 and 15.
            if (result.size() < count && message.getSentTime() < time && message.getContent() instanceof TextMessage) {
                TextMessage text = (TextMessage) message.getContent();
                io.rong.imlib.model.UserInfo sender = text.getUserInfo();
                result.add(new PrivateMessage(text.getContent(),
                        sender == null || sender.getPortraitUri() == null ? null : sender.getPortraitUri().toString(), message.getSentTime()));
            }
        }
        return result;
    }

    /**
     * Parses a TextMessage extra as JSON. Other content, an empty extra, or text that fails to
     * parse all give a new empty object, so callers can use optInt and optString without null
     * checks.
     */
    static JSONObject readExtra(Object content) {
        if (content instanceof TextMessage && !TextUtils.isEmpty(((TextMessage) content).getExtra())) {
            try {
                return new JSONObject(((TextMessage) content).getExtra());
            } catch (Exception ignored) {
            }
        }
        return new JSONObject();
    }
}
