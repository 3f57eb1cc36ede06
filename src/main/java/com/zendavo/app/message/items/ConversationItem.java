/*
 * Adds navigation to the shared conversation row. The parent class fills the row, then a fresh
 * click listener bound to this conversation is set, so a recycled row always opens the chat it now
 * shows.
 */
package com.zendavo.app.message.items;

import android.view.View;

import com.zendavo.app.message.ConversationItemView;
import com.zendavo.app.message.MessageDetailActivity;
import com.brarario.android.vl.VLListView;

import io.rong.imlib.model.Conversation;

/**
 * A chat row of the message tab: who, the latest text, when, unread count; a tap opens the chat
 * with that user.
 */
public class ConversationItem extends ConversationItemView {

    @Override
    public void bindView(final VLListView listView, int position, View itemView, final Conversation conversation, Object tag) {
        super.bindView(listView, position, itemView, conversation, tag);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target id must be a decimal integer, because Integer.parseInt throws on
                // anything else. A missing portrait is passed as an empty string rather than null.
                MessageDetailActivity.startChatWithParams(listView.getContext(), Integer.parseInt(conversation.getTargetId()),
                        conversation.getPortraitUrl() == null ? "" : conversation.getPortraitUrl(), conversation.getConversationTitle(), 0);
            }
        });
    }
}
