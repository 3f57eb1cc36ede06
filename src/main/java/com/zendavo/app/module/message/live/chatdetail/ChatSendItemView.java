/*
 * Row view for a message the current user sent, showing the text, an error icon with an optional
 * reason when sending failed, and a timestamp after a gap of at least one minute. Tapping the
 * error icon posts a request to resend the message currently bound.
 */
package com.zendavo.app.module.message.live.chatdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;

/**
 * 我发送给其它人的消息View
 *
 */
public class ChatSendItemView extends RelativeLayout {

    private TextView messageText;
    private TextView timeText;
    private ImageView errorImage;
    private TextView errorText;

    public ChatSendItemView(Context context) {
        super(context);
        initView(context);
    }

    public ChatSendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatSendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_chat_send, this);

        messageText = (TextView) findViewById(R.id.my_message_view);
        timeText = (TextView) findViewById(R.id.time);
        errorImage = (ImageView) findViewById(R.id.error_img);
        errorText = (TextView) findViewById(R.id.error_view);
    }

    /**
     * Installs a new resend listener on every bind, replacing the old one, so a recycled row
     * resends the message it now shows and not an earlier one.
     */
    public void bindMessage(ChatDetailBean message, ChatDetailBean preMessage) {
        // 文本信息
        messageText.setText(message.content);

        // 消息发送错误信息
        if (message.isSendSuccess()) {
            // Both error views are hidden on success, so a recycled row does not keep an old
            // failure state.
            errorText.setVisibility(GONE);
            errorImage.setVisibility(GONE);
        } else {
            errorImage.setVisibility(VISIBLE);
            // A failed message with no reason shows only the icon.
            if (TextUtils.isEmpty(message.error)) {
                errorText.setVisibility(GONE);
            } else {
                errorText.setVisibility(VISIBLE);
                errorText.setText(message.error);
            }
        }

        // 消息时间，默认只要比上一条信息，距离超过1分钟，就显示时间
        if (preMessage == null || message.time - preMessage.time >= ChatTimeFormatter.ONE_MINUTE_MILLIS) {
            // Follows the same one-minute rule as received rows, so a message 30 seconds after the
            // previous one shows no time.
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(ChatTimeFormatter.formatTime(message.time));
        } else {
            timeText.setVisibility(View.GONE);
        }

        // 重新发送消息
        errorImage.setOnClickListener(new ResendClickListener(this, message));
    }
}
