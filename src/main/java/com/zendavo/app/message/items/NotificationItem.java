package com.zendavo.app.message.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.brarario.android.vl.VLListView;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * A notice row of the conversation list: its kind's latest text and unread count.
 */
public class NotificationItem implements VLListView.ItemRenderer<Conversation> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.list_item_message_unfocus, null);
    }

    @Override
    public void bindView(VLListView listView, int position, View itemView, Conversation notice, Object tag) {
        ((TextView) itemView.findViewById(R.id.nick)).setText(notice.getConversationTitle());
        ((TextView) itemView.findViewById(R.id.content)).setText(notice.getLatestMessage() instanceof TextMessage
                ? ((TextMessage) notice.getLatestMessage()).getContent() : "");
        TextView unread = (TextView) itemView.findViewById(R.id.unread_count);
        unread.setText(String.valueOf(notice.getUnreadMessageCount()));
        unread.setVisibility(notice.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
