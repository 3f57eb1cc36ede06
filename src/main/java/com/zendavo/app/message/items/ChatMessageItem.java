/*
 * Renders one text message of a chat list. createView inflates the row layout, and bindView sets
 * the text, then picks the side and colour by comparing the sender with the signed-in user.
 */
package com.zendavo.app.message.items;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.VLListView;

import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * One message of a chat: its text, by its sender's side.
 */
public class ChatMessageItem implements VLListView.ItemRenderer<TextMessage> {

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_chat_message, null);
    }

    @Override
    public void bindView(VLListView listView, int position, View itemView, TextMessage message, Object tag) {
        TextView content = (TextView) itemView.findViewById(R.id.content);
        content.setText(message.getContent());
        // one's own lines sit on the right in another colour, the other's on the left
        UserInfo sender = message.getUserInfo();
        // A message counts as mine only when it carries sender info whose id equals the signed-in
        // user's uid. A message without sender info is drawn as the other party's, on the left in
        // the dark colour. For example, sender "42" with uid "42" goes to the right.
        boolean mine = sender != null && sender.getUserId().equals(FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        content.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        content.setTextColor(listView.getResources().getColor(mine ? R.color.msg_chat_mine : R.color.msg_text_dark));
    }
}
