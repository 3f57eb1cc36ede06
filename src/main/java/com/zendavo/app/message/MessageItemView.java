/*
 * Renders one MessageItem into a chat row.
 */
package com.zendavo.app.message;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.brarario.android.vl.VLListView;

/**
 * One row of the message list: the text and when it was sent.
 */
public class MessageItemView implements VLListView.ItemRenderer<MessageItem> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        // Every item uses the received-message layout, whoever sent it.
        return inflater.inflate(R.layout.item_chat_receive, null);
    }

    @Override
    public void bindView(VLListView listView, int position, View itemView, MessageItem item, Object tag) {
        ((TextView) itemView.findViewById(R.id.other_message)).setText(item.getText());
        ((TextView) itemView.findViewById(R.id.time)).setText(DateFormat.format("MM-dd HH:mm", item.getTime()));
    }
}
