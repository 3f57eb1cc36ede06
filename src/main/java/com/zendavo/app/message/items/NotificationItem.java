/*
 * Renders a notice conversation in the list. bindView copies the title, the latest text and the
 * unread count from the Conversation, and every row's tap opens the same office notices screen.
 */
package com.zendavo.app.message.items;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.module.message.main.officemessage.OfficeMessageDetailDetailActivity;
import com.brarario.android.vl.VLListView;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * A notice row of the conversation list: its account's name, latest text and unread count; a tap
 * opens the notices, as the IM's notifications of these accounts do.
 */
public class NotificationItem implements VLListView.ItemRenderer<Conversation> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.list_item_message_unfocus, null);
    }

    /**
     * Only a TextMessage as the latest message shows its text. Any other content type, or no
     * latest message, leaves the content line empty, since instanceof is false for null.
     */
    @Override
    public void bindView(final VLListView listView, int position, View itemView, Conversation notice, Object tag) {
        ((TextView) itemView.findViewById(R.id.nick)).setText(notice.getConversationTitle());
        ((TextView) itemView.findViewById(R.id.content)).setText(notice.getLatestMessage() instanceof TextMessage
                ? ((TextMessage) notice.getLatestMessage()).getContent() : "");
        // The count is always written, but the badge is hidden at zero: 3 shows "3", while 0
        // leaves only the title and text.
        TextView unread = (TextView) itemView.findViewById(R.id.unread_count);
        unread.setText(String.valueOf(notice.getUnreadMessageCount()));
        unread.setVisibility(notice.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does not use which notice was bound; it always starts
                // OfficeMessageDetailDetailActivity from the list's context.
                listView.getContext().startActivity(new Intent(listView.getContext(), OfficeMessageDetailDetailActivity.class));
            }
        });
    }
}
