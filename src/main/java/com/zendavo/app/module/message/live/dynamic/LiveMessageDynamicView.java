/*
 * Builds its layout in code: a bar with back and close buttons, and a vertical list rebuilt from
 * the IM client's local data whenever this view or an ancestor becomes visible. Each button
 * carries its event code as a tag, and a tap posts that code on the event bus.
 */
package com.zendavo.app.module.message.live.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;

/**
 * The dynamic panel of the live room's message sheet: the relation notices (follows, likes) that
 * the IM keeps, newest first; back (32869) and close (32865) go to the sheet.
 */
public class LiveMessageDynamicView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the notice rows. The list is cleared and refilled each time visibility changes to
     * VISIBLE, so stale rows never pile up.
     */
    private final LinearLayout items;

    public LiveMessageDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("返回", 32869));
        bar.addView(button("关闭", 32865));
        addView(bar);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        addView(items);
    }

    private TextView button(String text, int event) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setPadding(40, 30, 40, 30);
        // The tag is the boxed event code that onClick reads back and posts.
        button.setTag(event);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // items is null until the constructor assigns it, so a visibility call that arrives during
        // super construction is skipped.
        if (visibility == VISIBLE && items != null) {
            items.removeAllViews();
            for (Conversation conversation : RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE)) {
                // Reads at most 20 stored messages of each private conversation, so a contact
                // notice older than those 20 is not listed.
                List<Message> messages = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE,
                        conversation.getTargetId(), -1, 20);
                for (Message message : messages) {
                    // Only contact notifications become rows, in the order the conversations and
                    // messages are returned.
                    if (message.getContent() instanceof ContactNotificationMessage) {
                        TextView item = new TextView(getContext());
                        item.setPadding(40, 20, 40, 20);
                        item.setText(((ContactNotificationMessage) message.getContent()).getMessage());
                        items.addView(item);
                    }
                }
            }
            // If no row was added, a single placeholder row is shown so the panel is never blank.
            if (items.getChildCount() == 0) {
                TextView empty = new TextView(getContext());
                empty.setPadding(40, 20, 40, 20);
                empty.setText("暂无动态");
                items.addView(empty);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click posts a new EventMessage holding the tapped button's code.
        EventBusManager.getInstance().post(new EventMessage((Integer) v.getTag()));
    }
}
