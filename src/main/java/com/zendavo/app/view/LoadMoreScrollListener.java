package com.zendavo.app.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brarario.android.vl.Checks;

/**
 * Requests the next page when the last visible item comes within threshold items of the end.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final PullRefreshController owner;
    final int threshold;
    final PullRefreshController.RefreshListener loadListener;

    LoadMoreScrollListener(PullRefreshController owner1, int threshold1, PullRefreshController.RefreshListener loadListener1) {
        super();
        this.owner = owner1;
        this.threshold = threshold1;
        this.loadListener = loadListener1;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Logs the last visible position and the item count on every scroll callback.
        Checks.log(((LinearLayoutManager) owner.listView.getListView().getLayoutManager()).findLastVisibleItemPosition() +
                "---" + owner.listView.getItemCount(), new Object[0]);
            // Fires when the last visible position is at least itemCount - threshold, and only if it
            // has passed the last recorded position. Example: 20 items, threshold 3, position 17 fires.
            if (((LinearLayoutManager) owner.listView.getListView().getLayoutManager()).findLastVisibleItemPosition() >= owner.listView.getItemCount() - threshold &&
                    (owner.positions.size() == 0 ||
                            (owner.positions.size() > 0 && ((LinearLayoutManager) owner.listView.getListView().getLayoutManager()).findLastVisibleItemPosition() > owner.positions.get(owner.positions.size() - 1)))) {
                // Recording the item count at the time of the request stops repeated scrolls near
                // the end from firing it again.
                owner.positions.add(owner.listView.getItemCount());
                loadListener.onRefresh();
            }
        super.onScrolled(recyclerView, dx, dy);
    }
}
