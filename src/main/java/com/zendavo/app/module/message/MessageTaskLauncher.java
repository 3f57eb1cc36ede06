package com.zendavo.app.module.message;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.im.PushBean;
import com.zendavo.basemodule.EventBusManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message tasks of the IM: stores and reads through the IM client and tells the message
 * screens by events (32873 a chat message came, 32886 one was sent, 32874 one was stored or read,
 * 32872 a notice came, 32888 a conversation was removed); one that came or was stored or read also
 * goes out as 32769, the 新消息 that the main screen and the message screens wait for.
 */
public class MessageTaskLauncher {

    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;
    private static final List<MessageResultListener> listeners = new CopyOnWriteArrayList<>();

    /** The listener is told the unread count whenever the messages change. */
    public static void register(MessageResultListener listener) {
        listeners.add(listener);
    }

    /** Marks every chat read, then tells the listener the unread count left. */
    public static void clearAllMessages(MessageResultListener listener) {
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId());
        }
        if (listener != null) {
            listener.onResult(RongIMClient.getInstance().getTotalUnreadCount());
        }
    }

    /** Marks a chat read, then tells the listener. */
    public static void deleteConversation(String userId, TaskFinishedListener listener) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(PRIVATE, userId);
        post(32874, userId);
        if (listener != null) {
            listener.onFinished();
        }
    }

    /** Takes a chat off the conversation list. */
    public static void removeConversation(String userId) {
        RongIMClient.getInstance().removeConversation(PRIVATE, userId);
        post(32888, userId);
    }

    /** A notice of the push account was shown as a notification: its chat row goes. */
    public static void removeConversation(PushBean push) {
        removeConversation("20000");
    }

    public static void refreshConversation(PushBean push) {
        post(32874, "20000");
    }

    /** A relation notice of a user was stored by the client. */
    public static void saveMessage(Message message) {
        post(32874, message.getSenderUserId());
    }

    /** An official message was stored by the client; the notice lists that show reload (32872). */
    public static void deliverMessage(Message message) {
        post(32874, message.getSenderUserId());
        post(32872, message.getSenderUserId());
    }

    /** A chat message of a user was stored by the client. */
    public static void insertMessage(Message message) {
        post(32873, message.getSenderUserId());
    }

    public static void loadUnreadCount(IntResultCallback callback) {
        callback.onResult(RongIMClient.getInstance().getTotalUnreadCount());
    }

    public static void clearSystemMessages(TaskFinishedListener listener) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(PRIVATE, "10001");
        deleteConversation(MessageStore.OFFICE_ID, listener);
    }

    /**
     * Saves a message this user sends to the target; saving again with the same time updates its
     * state (0 sent, else failed with the error text).
     */
    public static void sendUserNotice(UserInfoBean targetUser, String targetId, String senderId, String receiverId,
                                      String content, long time, int issuccess, String error, boolean isOrder) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("time", String.valueOf(time)).put("issuccess", issuccess).put("error", error)
                    .put("isauth", targetUser.getIsauthentication()).put("order", isOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message stored = null;
        for (Message message : RongIMClient.getInstance().getHistoryMessages(PRIVATE, targetId, -1, Integer.MAX_VALUE)) {
            if (message.getSentTime() == time && TextUtils.equals(message.getSenderUserId(), senderId)) {
                stored = message;
            }
        }
        if (stored != null) {
            ((TextMessage) stored.getContent()).setExtra(extra.toString());
        } else {
            TextMessage text = TextMessage.obtain(content);
            text.setExtra(extra.toString());
            RongIMClient.getInstance().insertMessage(PRIVATE, targetId, senderId, text, time);
            for (Conversation conversation : RongIMClient.getInstance().getConversationList(PRIVATE)) {
                if (conversation.getTargetId().equals(targetId)) {
                    conversation.setConversationTitle(targetUser.getNickname());
                    conversation.setPortraitUrl(targetUser.getAvatarthumb());
                }
            }
        }
        post(32886, receiverId);
    }

    private static void post(int code, String id) {
        EventMessage event = new EventMessage(code);
        event.id = id;
        EventBusManager.getInstance().post(event);
        if (code == 32873 || code == 32874) {
            // 32769 (新消息): what the main screen (on the event bus) and the message screens wait for
            EventBusManager.getInstance().post(new EventMessage(32769));
            FLApplication.getInstance().getEventBus().dispatch(32769, id, null);
        }
        for (MessageResultListener listener : listeners) {
            listener.onResult(RongIMClient.getInstance().getTotalUnreadCount());
        }
    }
}
