package com.zendavo.app.live;

import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.live.gift.LiveGiftListView;

/**
 * While the gift list is open, chat, praise, bottom and gift controls are hidden and the gift
 * strip rises above it; they are restored when it closes.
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
        // the gift strip (above the chat list) rises above the open panel, at the foot of the list
        // view, which fills the room
        int panelTop = parentView.getTop() + ((ViewGroup) parentView).getChildAt(0).getTop();
        activity.giftParent.setTranslationY(show ? Math.min(0, panelTop - activity.chatList.getTop()) : 0);
    }
}
