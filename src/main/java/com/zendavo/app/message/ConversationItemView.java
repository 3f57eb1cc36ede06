/*
 * Renders one IM conversation into a list row for VLListView. createView inflates the row and
 * bindView fills it on every reuse. A tap opens MessageListActivity with the conversation passed
 * in the Intent.
 */
package com.zendavo.app.message;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.brarario.android.vl.VLListView;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * One conversation row: who, the latest text, when, unread count; a tap opens its messages.
 */
public class ConversationItemView implements VLListView.ItemRenderer<Conversation> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the list view lays it out.
        return inflater.inflate(R.layout.list_item_message_unfocus, null);
    }

    @Override
    public void bindView(final VLListView listView, int position, View itemView, final Conversation conversation, Object tag) {
        ((TextView) itemView.findViewById(R.id.nick)).setText(conversation.getConversationTitle());
        ((TextView) itemView.findViewById(R.id.content)).setText(conversation.getLatestMessage() instanceof TextMessage
                ? ((TextMessage) conversation.getLatestMessage()).getContent() : "");
        ((TextView) itemView.findViewById(R.id.time)).setText(DateFormat.format("MM-dd HH:mm", conversation.getSentTime()));
        TextView unread = (TextView) itemView.findViewById(R.id.unread_count);
        unread.setText(String.valueOf(conversation.getUnreadMessageCount()));
        // GONE at zero, so the badge takes no space. The count text is still set each bind for
        // reused rows.
        unread.setVisibility(conversation.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        // The listener is recreated on every bind and captures this row's conversation, so a
        // reused view opens the right chat.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The conversation goes in the Intent under the key "conversation".
                listView.getContext().startActivity(new Intent(listView.getContext(), MessageListActivity.class).putExtra("conversation", conversation));
            }
        });
    }
}
