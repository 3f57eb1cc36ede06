package com.zendavo.app.live;

import android.view.View;

import com.zendavo.app.live.gift.LiveGiftListView;

/**
 * While the gift list is open, chat, praise, bottom and gift controls are hidden; they are
 * restored when it closes.
 */
class GiftListVisibilityListener implements LiveGiftListView.ShowListener {
    final LiveLookerActivity activity;

    GiftListVisibilityListener(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowChanged(View parentView, boolean show) {
        activity.chatList.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        activity.praiseView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        activity.bottomButtonLayout.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        activity.giftButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }
}
