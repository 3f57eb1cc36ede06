/*
 * Scroll listener that records in LivingAuthorView whether the chat list rests at its bottom.
 */
package com.zendavo.app.live.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Follows the newest chat messages only while the list is scrolled to its end.
 */
class ChatScrollListener extends RecyclerView.OnScrollListener {

    final LivingAuthorView view;

    ChatScrollListener(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // canScrollVertically(1) is false only at the bottom, so showingLatest becomes true
            // there; it is checked only once scrolling has stopped.
            view.showingLatest = !recyclerView.canScrollVertically(1);
            if (view.showingLatest) {
                // Reaching the bottom hides the unread notice; scrolling away does not show it
                // again here.
                view.chatUnreadLayout.setVisibility(View.GONE);
            }
        }
    }
}
