/*
 * Entry point for messages from the RongIM client. Chat-room messages are ignored; contact
 * notifications and text messages go to the matching ImController handler, whose boolean result is
 * passed back to the client. Any other content type gets true without being handled.
 */
package com.zendavo.app.module.im;

import com.brarario.android.vl.Checks;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    final ImController controller;
    ReceiveMessageListener(ImController controller) {
        this.controller = controller;
    }
    @Override
    public boolean onReceived(Message message, int i) {
        // The second argument is only logged and plays no part in routing.
        Checks.log("xyz:message-" + i);
        if(message.getConversationType() != Conversation.ConversationType.CHATROOM) {
            MessageContent content = message.getContent();
            if ((content instanceof ContactNotificationMessage)) {
/**
 * 关系信息
 */
                return controller.handleContactNotification(message);

            } else if ((content instanceof TextMessage)) {
/**
 * 文本类信息
 */
                return controller.handleTextMessage(message);

            }
        }

        return true;
    }
}
