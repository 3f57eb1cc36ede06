/*
 * Row view for system messages, showing a single text from the item_chat_system layout. The
 * adapter uses it for the system sender id, including the rules notice that the history loader
 * inserts.
 */
package com.zendavo.app.module.message.live.chatdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;

/**
 * 系统消息默认View
 */
public class ChatSystemView extends LinearLayout {
    private TextView contentText;

    public ChatSystemView(Context context) {
        super(context);
        initView(context);
    }

    public ChatSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatSystemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_chat_system, this);

        contentText = (TextView) findViewById(R.id.text_content);
    }

    public void setContent(String content) {
        // findViewById returns null when the layout has no text_content view, and setContent then
        // does nothing.
        if (contentText != null) {
            contentText.setText(content);
        }
    }
}
