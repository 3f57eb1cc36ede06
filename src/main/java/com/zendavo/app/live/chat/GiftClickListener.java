/*
 * Opens the profile of a gift row's sender. Fast repeat taps are ignored, and a dialog the adapter
 * is still showing is dismissed and dropped. A new LivePersonInfoDialog is then built on the
 * list's context, loaded with the sender's uid as a string, shown and kept in the adapter's
 * personDialog so the next tap can close it.
 */
package com.zendavo.app.live.chat;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;
import com.brarario.android.vl.VLListView;

/**
 * 礼物点击监听
 */

class GiftClickListener implements View.OnClickListener {
    final ChatListItemAdapter adapter;
    final VLListView listView;
    final LiveMessageGiftInfoBean.LiveGiftaryBean gift;

    GiftClickListener(ChatListItemAdapter chatListItemAdapter, VLListView vlListView, LiveMessageGiftInfoBean.LiveGiftaryBean liveGiftaryBean) {
        adapter = chatListItemAdapter;
        this.listView = vlListView;
        this.gift = liveGiftaryBean;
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
        adapter.personDialog.loadUser(String.valueOf(gift.getUid()));
        // Unlike the avatar listener, this shows the dialog without checking whether the Activity
        // is finishing.
        if (!adapter.personDialog.isShowing()) {
            adapter.personDialog.show();
        }
    }
}
