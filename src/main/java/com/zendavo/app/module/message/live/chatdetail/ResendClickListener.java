/*
 * Click listener for a failed message's error icon that posts an event carrying that message.
 * ChatDetailDialog, while registered, receives the event and sends the text again with its
 * original time.
 */
package com.zendavo.app.module.message.live.chatdetail;

import android.view.View;

import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;

/**
 * 发送失败图标的点击监听，请求重新发送该消息
 */
class ResendClickListener implements View.OnClickListener {

    final ChatSendItemView itemView;
    final ChatDetailBean bean;

    ResendClickListener(ChatSendItemView itemView, ChatDetailBean bean) {
        this.itemView = itemView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        EventMessage eventMessage = new EventMessage(32871);
        // The message travels in obj, and the dialog casts it back to ChatDetailBean.
        eventMessage.obj = bean;
        EventBusManager.getInstance().post(eventMessage);
    }
}
