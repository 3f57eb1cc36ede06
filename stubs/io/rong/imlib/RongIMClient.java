// Stands in for Rong IM's io.rong.imlib.RongIMClient: keeps each user's conversations and messages in this process instead of on Rong's servers.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID }

        void onChanged(ConnectionStatus status);
    }

    public enum ErrorCode { UNKNOWN, RC_CONN_USER_OR_PASSWD_ERROR }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;

    /** The connected user's conversations, newest first, and each one's messages, oldest first; all guarded by conversations. */
    private final List<Conversation> conversations = new ArrayList<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    /** The conversations and messages of the users not connected now (by user id), taken up again when they connect. */
    private final Map<String, List<Conversation>> keptConversations = new HashMap<>();
    private final Map<String, Map<String, List<Message>>> keptMessages = new HashMap<>();
    /** Messages to users not connected here (target: the receiver), kept as Rong's service keeps them until the receiver connects. */
    private final List<Message> offline = new ArrayList<>();
    private String userId;
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing: context and appKey are ignored, whereas the real init sets up the SDK and its
     * link to Rong's service for that app key.
     */
    public static void init(Context context, String appKey) {
    }

    /**
     * Only checks for the MessageTag annotation and records nothing, unlike the real client, which
     * registers the type so that incoming messages with its tag can be decoded into it.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        if (type.getAnnotation(MessageTag.class) == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no MessageTag");
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Connects as the user the token names (the stand-in server issues "im-UID-N"). */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        // Runs on the caller's thread: the status listener and callback fire before connect
        // returns, with no CONNECTING step, whereas the real connect reports later and
        // asynchronously. Example: token im-42-7 splits into im, 42 and 7, so the user is 42; a
        // token with no hyphen gets TOKEN_INCORRECT.
        String[] parts = token == null ? new String[0] : token.split("-");
        if (parts.length < 2) {
            changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) callback.onTokenIncorrect();
            return INSTANCE;
        }
        INSTANCE.switchUser(parts[1]);
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) callback.onSuccess(parts[1]);
        List<Message> due = new ArrayList<>();
        synchronized (INSTANCE.offline) {
            for (Message message : INSTANCE.offline) {
                if (parts[1].equals(message.getTargetId())) due.add(message);
            }
            INSTANCE.offline.removeAll(due);
        }
        // Held messages are delivered only after onSuccess. Each goes through receive, so it is
        // stored and passed to the receive listener in the order it was kept.
        for (Message message : due) {
            INSTANCE.receive(message.getConversationType(), message.getSenderUserId(), message.getTargetId(), message.getContent());
        }
        return INSTANCE;
    }

    private static void changeStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) statusListener.onChanged(status);
    }

    /**
     * Only sets the stored data aside and reports DISCONNECTED; there is no server session to end
     * here.
     */
    public void logout() {
        switchUser(null);
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Keeps the connected user's conversations and messages aside, then takes up those kept for user. */
    private void switchUser(String user) {
        synchronized (conversations) {
            if (userId != null) {
                keptConversations.put(userId, new ArrayList<>(conversations));
                keptMessages.put(userId, new HashMap<>(messages));
                conversations.clear();
                messages.clear();
            }
            if (user != null && keptConversations.containsKey(user)) {
                conversations.addAll(keptConversations.remove(user));
                messages.putAll(keptMessages.remove(user));
            }
            userId = user;
        }
    }

    /** The stored conversations of the given types (of all types when none is given), newest first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        synchronized (conversations) {
            for (Conversation conversation : conversations) {
                if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                    result.add(conversation);
                }
            }
        }
        return result;
    }

    /** Stores a message in its conversation, as sent when the sender is this user, else as received (unread). */
    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content, long sentTime) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setSentTime(sentTime);
        boolean received = userId == null || !userId.equals(senderUserId);
        synchronized (conversations) {
            message.setMessageId(nextMessageId++);
            String key = type + ":" + targetId;
            List<Message> list = messages.get(key);
            if (list == null) messages.put(key, list = new ArrayList<>());
            list.add(message);
            Conversation conversation = find(type, targetId);
            if (conversation == null) {
                conversation = Conversation.obtain(type, targetId, null);
            }
            conversations.remove(conversation);
            conversations.add(0, conversation);
            conversation.setLatestMessage(content);
            conversation.setSentTime(sentTime);
            conversation.setSenderUserId(senderUserId);
            UserInfo info = content.getUserInfo();
            if (info != null) {
                conversation.setSenderUserName(info.getName());
                if (received) {
                    conversation.setConversationTitle(info.getName());
                    conversation.setPortraitUrl(info.getPortraitUri() == null ? null : info.getPortraitUri().toString());
                }
            }
            if (received) conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        return message;
    }

    /** What Rong's service pushes to this client: a message to the connected user is stored and handed to the listener, one to another user is kept until that user connects. */
    public boolean receive(Conversation.ConversationType type, String senderUserId, String targetUserId, MessageContent content) {
        if (userId == null || !userId.equals(targetUserId)) {
            Message message = Message.obtain(targetUserId, type, content);
            message.setSenderUserId(senderUserId);
            synchronized (offline) {
                offline.add(message);
            }
            return false;
        }
        Message message = insertMessage(type, senderUserId, senderUserId, content, System.currentTimeMillis());
        if (receiveListener != null) receiveListener.onReceived(message, 0);
        return true;
    }

    /** Up to count messages of a conversation older than oldestMessageId (-1: the newest), newest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> result = new ArrayList<>();
        synchronized (conversations) {
            List<Message> list = messages.get(type + ":" + targetId);
            for (int i = list == null ? -1 : list.size() - 1; i >= 0 && result.size() < count; i--) {
                if (oldestMessageId < 0 || list.get(i).getMessageId() < oldestMessageId) result.add(list.get(i));
            }
        }
        return result;
    }

    public int getTotalUnreadCount() {
        int total = 0;
        for (Conversation conversation : getConversationList()) total += conversation.getUnreadMessageCount();
        return total;
    }

    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        synchronized (conversations) {
            Conversation conversation = find(type, targetId);
            return conversation == null ? 0 : conversation.getUnreadMessageCount();
        }
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (conversations) {
            Conversation conversation = find(type, targetId);
            if (conversation != null) conversation.setUnreadMessageCount(0);
        }
        return true;
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        synchronized (conversations) {
            return conversations.remove(find(type, targetId));
        }
    }

    private Conversation find(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) return conversation;
        }
        return null;
    }
}
