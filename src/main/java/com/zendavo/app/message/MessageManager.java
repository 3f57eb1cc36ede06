package com.zendavo.app.message;

import com.brarario.android.vl.Model;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import com.brarario.android.vl.ShareListener;

/**
 * The message tab's model: the conversations that the IM keeps, paged in for the tab's list, and
 * the unread count for the tab badges.
 */
public class MessageManager extends Model {

    static final int PAGE_SIZE = 20;

    public interface OnApiListener {
        void onApiSucced();

        void onApiFailed(String errorMsg);
    }

    private final List<Conversation> messages = new ArrayList<>();

    /** Loads the first page; called when the main screen opens. */
    public void initialize() {
        loadFromServer(null);
    }

    public int getUnreadCount() {
        return RongIMClient.getInstance().getTotalUnreadCount();
    }

    public List<Conversation> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /** Reloads the first page of conversations. */
    public void loadFromServer(OnApiListener listener) {
        synchronized (messages) {
            messages.clear();
        }
        pullMoreFromServer(listener);
    }

    /** Appends the next page; fails when there is none. */
    public void pullMoreFromServer(OnApiListener listener) {
        List<Conversation> all = RongIMClient.getInstance().getConversationList();
        int added;
        synchronized (messages) {
            int from = Math.min(messages.size(), all.size());
            List<Conversation> page = all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
            messages.addAll(page);
            added = page.size();
        }
        if (listener == null) {
            return;
        }
        if (added > 0 || messages.isEmpty()) {
            listener.onApiSucced();
        } else {
            listener.onApiFailed("没有更多了");
        }
    }

    /** Every conversation the IM keeps, newest first. */
    public List<Conversation> getConversations() {
        return RongIMClient.getInstance().getConversationList();
    }

    /** Up to count messages with the user, newest first: from the newest when date is 0, else those sent before date. */
    public void queryMessages(int targetId, long date, int count, ShareListener<List<MessageItem>> listener) {
        List<MessageItem> result = new ArrayList<>();
        for (Message message : RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, String.valueOf(targetId), -1, Integer.MAX_VALUE)) {
            if (result.size() == count) break;
            if (date == 0 || message.getSentTime() < date) result.add(new MessageItem(message));
        }
        listener.notifySuccess(result);
    }

    /**
     * With notices, the chats of the notice accounts the IM client handles (official 10000, system
     * 10001, push 20000) come first, one row each (an empty one until the account has written),
     * then the other private chats.
     */
    public List<Conversation> getConversations(boolean withNotices) {
        if (!withNotices) return getConversations();
        List<Conversation> chats = RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE);
        List<Conversation> result = new ArrayList<>();
        for (String noticeId : new String[]{"10000", "10001", "20000"}) {
            Conversation notice = Conversation.obtain(Conversation.ConversationType.PRIVATE, noticeId, null);
            for (Conversation chat : chats) {
                if (noticeId.equals(chat.getTargetId())) notice = chat;
            }
            chats.remove(notice);
            result.add(notice);
        }
        result.addAll(chats);
        return result;
    }

    public void markAsRead(int targetId) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, String.valueOf(targetId));
    }
}
