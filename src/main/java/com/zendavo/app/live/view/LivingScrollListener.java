/*
 * Tracks whether the chat list is scrolled to its end whenever the scroll state changes. It keeps
 * view.showingLatest in step with that position and hides the unread indicator once the end is
 * reached.
 */
package com.zendavo.app.live.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.app.Utils.Logger;
import com.brarario.android.vl.DensityUtils;

class LivingScrollListener extends RecyclerView.OnScrollListener {

    final LivingAuthorView view;

    LivingScrollListener(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Logger.logError(view.getClass().getSimpleName(),"addOnScrollListener newState:"+newState);
        // The check runs on every state change, including the start of a drag. showingLatest
        // therefore reflects the position at the most recent state change, not the position during
        // a scroll.
        if (DensityUtils.isAtBottom(view.chatListView.getListView())) {
            //当前列表显示最底部
            view.showingLatest = true;
            view.chatUnreadLayout.setVisibility(View.GONE);
            Logger.logError(view.getClass().getSimpleName(),"addOnScrollListener 最底部");
        } else {
            Logger.logError(view.getClass().getSimpleName(),"addOnScrollListener 不是最底部");
            view.showingLatest = false;
        }
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }
}
