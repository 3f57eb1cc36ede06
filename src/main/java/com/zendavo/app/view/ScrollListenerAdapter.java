/*
 * Scroll listener bound to a PullRefreshController. Both the scroll-state callback and the scroll
 * callback go straight to the base RecyclerView.OnScrollListener methods without touching the
 * controller.
 */
package com.zendavo.app.view;

import android.support.v7.widget.RecyclerView;

class ScrollListenerAdapter extends RecyclerView.OnScrollListener {
    final PullRefreshController owner;

    ScrollListenerAdapter(PullRefreshController controller) {
        super();
        this.owner = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
