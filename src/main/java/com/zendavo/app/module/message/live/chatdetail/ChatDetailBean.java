/*
 * Serializable record of one chat message, holding the sender id, text, timestamp, send status and
 * an optional error text; the row views and the history loader read it directly.
 */
package com.zendavo.app.module.message.live.chatdetail;

import java.io.Serializable;

/**
 * 聊天详情中的每一条消息对象
 */
public class ChatDetailBean implements Serializable {
    public String userId; // 发送者的userId
    public String content; // 文本内容
    public long time; // 消息的时间
    public int issuccess; // 是否发送成功 0--成功
    public String error; // 如果失败，填写失败原因

    public boolean isSendSuccess() {
        // Zero means the message was sent; any other value counts as a failure, and the send row
        // then shows its error icon.
        return issuccess == 0;
    }

    @Override
    public String toString() {
        return "ChatDetailBean{" +
                "userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", issuccess=" + issuccess +
                ", error='" + error + '\'' +
                '}';
    }
}
