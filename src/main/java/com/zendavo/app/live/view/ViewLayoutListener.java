/*
 * Global layout listener that remembers the target's last height. On each change it jumps the chat
 * list to its last item, but only while showingLatest is true.
 */
package com.zendavo.app.live.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Scrolls the chat to its newest message when a layout pass changes the view's height (the
 * keyboard opening or closing).
 */
class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LivingAuthorView view;
    final View target;
    private int lastHeight;

    ViewLayoutListener(LivingAuthorView view, View target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        int height = target.getHeight();
        // The first pass with a non-zero height also counts as a change, because lastHeight starts
        // at 0.
        if (height != lastHeight) {
            lastHeight = height;
            // An empty list, or showingLatest being false, leaves the scroll position alone.
            if (view.showingLatest && view.chatListView.getItemCount() > 0) {
                view.chatListView.getListView().scrollToPosition(view.chatListView.getItemCount() - 1);
            }
        }
    }
}
