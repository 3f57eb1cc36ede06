package com.zendavo.app.message.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.brarario.android.vl.VLListView;

import io.rong.message.TextMessage;

/**
 * One message of a chat: its text.
 */
public class ChatMessageItem implements VLListView.ItemRenderer<TextMessage> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_chat_message, null);
    }

    @Override
    public void bindView(VLListView listView, int position, View itemView, TextMessage message, Object tag) {
        ((TextView) itemView.findViewById(R.id.content)).setText(message.getContent());
    }
}
