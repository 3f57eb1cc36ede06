/*
 * Opens the profile of a chat message's sender whenever its row is tapped. Fast repeat taps are
 * ignored, and any dialog the adapter is still showing is dismissed and dropped. A new
 * LivePersonInfoDialog is then built on the list's context, loaded with the sender's uid as a
 * string and shown. It is kept in the adapter's personDialog, which the gift listener also uses.
 */
package com.zendavo.app.live.chat;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.LiveMessageInOutbean;
import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;
import com.brarario.android.vl.VLListView;

/**
 * 聊天个人点击
 */

class PersonClickListener implements View.OnClickListener {
    final ChatListItemAdapter adapter;
    final VLListView listView;
    final LiveMessageInOutbean.LiveMsgaryBean message;

    PersonClickListener(ChatListItemAdapter chatListItemAdapter, VLListView vlListView, LiveMessageInOutbean.LiveMsgaryBean liveMsgaryBean) {
        adapter = chatListItemAdapter;
        this.listView = vlListView;
        this.message = liveMsgaryBean;
    }

    @Override
    public void onClick(View view) {
        if (MiscUtils.isFastClick(view)) {
            return;
        }
        if (adapter.personDialog != null && adapter.personDialog.isShowing()) {
            adapter.personDialog.dismiss();
            adapter.personDialog = null;
        }
        adapter.personDialog = new LivePersonInfoDialog(this.listView.getContext());
        adapter.personDialog.loadUser(String.valueOf(message.getUid()));
        // No Activity state is checked before the dialog is shown.
        if (!adapter.personDialog.isShowing()) {
            adapter.personDialog.show();
        }
    }
}
