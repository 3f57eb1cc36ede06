/*
 * Wraps the RongIMClient singleton for the message screens. It pages the IM's conversations into a
 * locked local list, filters a chat's full history by time, and builds a notice-first conversation
 * view. It also stores sent texts, tracking the ones still unsent. Most methods read the IM client
 * synchronously and call their listener before returning. Only fetchUserConfig and
 * translateMessage answer later, from a network callback.
 */
package com.zendavo.app.message;

import com.brarario.android.vl.Model;
import com.zendavo.app.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.message.bean.UserInfo;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.basemodule.network.ApiException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarario.android.vl.ShareListener;

/**
 * The message tab's model: the conversations that the IM keeps, paged in for the tab's list, and
 * the unread count for the tab badges.
 */
public class MessageManager extends Model {

    /**
     * Conversations per page in pullMoreFromServer, and the message count MessageListener asks
     * for.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Gives the outcome of a conversation page load. onApiFailed carries a text message.
     */
    public interface OnApiListener {
        void onApiSucced();

        void onApiFailed(String errorMsg);
    }

    /**
     * The conversations paged in so far, always a prefix of the IM's list. Every access locks on
     * this list.
     */
    private final List<Conversation> messages = new ArrayList<>();

    /** Loads the first page; called when the main screen opens. */
    public void initialize() {
        loadFromServer(null);
    }

    public int getUnreadCount() {
        // Read live from the IM client on each call. Nothing is cached here.
        return RongIMClient.getInstance().getTotalUnreadCount();
    }

    public List<Conversation> getMessages() {
        synchronized (messages) {
            // Returns a copy made under the lock, so callers can iterate while a page is being
            // appended.
            return new ArrayList<>(messages);
        }
    }

    /** Reloads the first page of conversations. */
    public void loadFromServer(OnApiListener listener) {
        synchronized (messages) {
            // Emptying first makes the pull below start again at the first conversation.
            messages.clear();
        }
        pullMoreFromServer(listener);
    }

    /** Appends the next page; fails when there is none. */
    public void pullMoreFromServer(OnApiListener listener) {
        // The full list is fetched each time. Paging slices it by how many conversations are
        // already held.
        List<Conversation> all = RongIMClient.getInstance().getConversationList();
        int added;
        synchronized (messages) {
            // Capping by all.size() keeps the slice in range if the IM list has shrunk. With 45
            // conversations: the first pull adds 0–20, the next adds 20–40, the next adds 5, and a
            // fourth adds 0.
            int from = Math.min(messages.size(), all.size());
            List<Conversation> page = all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
            messages.addAll(page);
            added = page.size();
        }
        // Without a listener the pull is silent.
        if (listener == null) {
            return;
        }
        // An empty result counts as success when nothing is held at all. A first load of zero
        // conversations is not a failure; only a later empty page reports no more.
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
        // Reads the whole history in one call, from the newest (-1) with no practical limit, and
        // filters here.
        for (Message message : RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, String.valueOf(targetId), -1, Integer.MAX_VALUE)) {
            // Stops once count items are taken. A count of 0 gives an empty list at once.
            if (result.size() == count) break;
            // The comparison is strict. With date 1000, messages at 1200, 1000 and 800 give only
            // 800, so the boundary message is not repeated on the next page.
            if (date == 0 || message.getSentTime() < date) result.add(new MessageItem(message));
        }
        listener.notifySuccess(result);
    }

    /**
     * With notices, the chats of the notice accounts the IM client handles (official 10000, system
     * 10001, push 20000) come first, one row each under the account's name (an empty one until the
     * account has written), then the other private chats.
     */
    public List<Conversation> getConversations(boolean withNotices) {
        // Without notices the full list of every type comes back. The notice view below uses
        // private chats only.
        if (!withNotices) return getConversations();
        List<Conversation> chats = RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE);
        List<Conversation> result = new ArrayList<>();
        String[] names = getVLApplication().getResources().getStringArray(R.array.message_notice_names);
        for (String noticeId : new String[]{"10000", "10001", "20000"}) {
            // Starts from an empty placeholder for the id, which a real chat with the same target
            // replaces. If several match, the last one wins.
            Conversation notice = Conversation.obtain(Conversation.ConversationType.PRIVATE, noticeId, null);
            for (Conversation chat : chats) {
                if (noticeId.equals(chat.getTargetId())) notice = chat;
            }
            // Names are indexed by rows added so far, so message_notice_names must hold at least
            // three names, in id order.
            notice.setConversationTitle(names[result.size()]);
            // Takes a real notice chat out of the rest so it is not listed twice. A placeholder
            // matched nothing, so there is nothing to remove.
            chats.remove(notice);
            result.add(notice);
        }
        // Example: chats A, 10001, B give placeholder 10000, chat 10001, placeholder 20000, then A
        // and B.
        result.addAll(chats);
        return result;
    }

    public void markAsRead(int targetId) {
        // Clears the unread state of the private chat with this user, which lowers getUnreadCount.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, String.valueOf(targetId));
    }

    /** The time of the newest message the chat screen was handed. */
    private long lastMessageTime;

    public void updateLastMessageTime(long time) {
        lastMessageTime = Math.max(lastMessageTime, time);
    }

    /** The user's name and avatar become the title and portrait of the chat with them; refresh replaces those kept already. */
    public void updateUserInfoCache(UserInfo user, boolean refresh) {
        for (Conversation chat : RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE)) {
            // Matches by target id. Without refresh, only chats with no title yet are filled.
            if (chat.getTargetId().equals(user.getUserId()) && (refresh || chat.getConversationTitle() == null)) {
                chat.setConversationTitle(user.getName());
                // A user with no portrait URI leaves the chat with a null portrait URL.
                chat.setPortraitUrl(user.getPortraitUri() == null ? null : user.getPortraitUri().toString());
            }
        }
    }

    /** Stores a message the user sent ({"time", "content"}), its JSON kept as the extra. */
    public void saveMessageLocal(int targetId, String json) {
        try {
            // Bad JSON or a missing key is caught and printed, and nothing is stored.
            JSONObject message = new JSONObject(json);
            TextMessage text = TextMessage.obtain(message.getString("content"));
            text.setExtra(json);
            RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, String.valueOf(targetId),
                    String.valueOf(targetId), text, Long.parseLong(message.getString("time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** This user's texts saved with type 0 and not yet saved with type 1: the server does not have them yet. */
    private final List<TextMessage> unsent = new ArrayList<>();

    /**
     * The text messages with the user sent after time, oldest first, each with its time as its "time"
     * extra (where the chat screen's next query starts); not this user's unsent texts, which the chat
     * screen shows itself once the server has them.
     */
    public void queryHistory(int targetId, long time, ShareListener<List<TextMessage>> listener) {
        List<TextMessage> result = new ArrayList<>();
        // The whole history is read and filtered by time, type and the unsent list.
        for (Message message : RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, String.valueOf(targetId), -1, Integer.MAX_VALUE)) {
            // The comparison is strict, so a message sent exactly at time is left out.
            if (message.getSentTime() > time && message.getContent() instanceof TextMessage && !unsent.contains(message.getContent())) {
                // Builds a fresh message, so setting its extra leaves the stored one unchanged.
                TextMessage row = TextMessage.obtain(((TextMessage) message.getContent()).getContent());
                // Only the sender's id is set. Name and portrait stay null.
                row.setUserInfo(new io.rong.imlib.model.UserInfo(message.getSenderUserId(), null, null));
                try {
                    row.setExtra(new JSONObject().put("time", String.valueOf(message.getSentTime())).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Inserting at the front reverses the history's order. From [t3, t2, t1] with time
                // t1 the result is [t2, t3].
                result.add(0, row);
            }
        }
        // Answered synchronously, before this method returns.
        listener.notifySuccess(result);
    }

    public void saveMessage(String targetId, String senderId, String receiverId, String content, long time, int state) {
        // The same as saveTranslatedMessage with an empty answer.
        saveTranslatedMessage(targetId, senderId, receiverId, content, time, state, "");
    }

    /**
     * Stores a message this user sends to the target; saving again with the same time updates its
     * state (0 kept here, 1 sent: it joins the history with the text the server answered).
     */
    public void saveTranslatedMessage(String targetId, String senderId, String receiverId, String content, long time, int state, String answer) {
        TextMessage text = null;
        for (Message message : RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, Integer.MAX_VALUE)) {
            // Finds an earlier save of this message by exact time and sender. The last match wins.
            if (message.getSentTime() == time && senderId.equals(message.getSenderUserId())) text = (TextMessage) message.getContent();
        }
        // With no earlier save, inserts a new text under this sender.
        if (text == null) {
            text = TextMessage.obtain(content);
            RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, targetId, senderId, text, time);
        }
        // Example: a save at time 1700 with state 0 inserts the text and hides it from
        // queryHistory. A later save at 1700 with state 1 and answer "ok" finds it, unhides it and
        // sets its text to "ok".
        if (state == 0) {
            unsent.add(text);
        } else {
            unsent.remove(text);
            text.setContent(answer);
        }
        try {
            // The extra is rewritten on every save with the current time, state and answer.
            text.setExtra(new JSONObject().put("time", String.valueOf(time)).put("state", state).put("answer", answer).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Asks the server whether this user may write to the user; answers the send type, 1 (a normal send), when so. */
    public void fetchUserConfig(String uid, final ShareListener<Integer> listener) {
        Map<String, String> params = new HashMap<>();
        // Uses the API's can-private-letter command for the other user.
        params.put("cmd", ApiConfig.canPrivateLetterApi);
        params.put("otheruid", uid);
        RequestHelper.newCall(new StringRequest(1, false, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // The body is not read: any success answers 1.
                listener.notifySuccess(1);
            }

            @Override
            public void onError(ApiException exception, int status, String msg, String response) {
                // A failure reports VLAsyncResFailed with the handler's description.
                listener.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getDescription());
            }
        }));
    }

    /** Sends the text to the user as a private letter of the send type; answers the text as the server keeps it. */
    public void translateMessage(String uid, String text, int type, final ShareListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", ApiConfig.sendPrivateLetterApi);
        params.put("otheruid", uid);
        params.put("message", text);
        params.put("otype", String.valueOf(type));
        // The send type goes in "otype". "msgtype" is always 1.
        params.put("msgtype", String.valueOf(1));
        RequestHelper.newCall(new StringRequest(1, false, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The answer is the body's "message" field: empty when the key is missing, and
                    // null when the body is null or not JSON.
                    listener.notifySuccess(response == null ? null : new JSONObject(response).optString("message"));
                } catch (JSONException e) {
                    listener.notifySuccess(null);
                }
            }

            @Override
            public void onError(ApiException exception, int status, String msg, String response) {
                // A failure reports VLAsyncResFailed with the handler's description, as
                // fetchUserConfig does.
                listener.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getDescription());
            }
        }));
    }
}
