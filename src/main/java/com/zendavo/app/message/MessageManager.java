package com.zendavo.app.message;

import com.brarario.android.vl.Model;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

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
}
