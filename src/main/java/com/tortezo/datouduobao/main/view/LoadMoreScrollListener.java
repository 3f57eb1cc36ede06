/*
 * Scroll listener that triggers load-more. After each scroll, it compares the last visible item
 * with the list's item count. When the end is near and a new position has been reached, it records
 * the current count in the controller's loadedCounts and calls onLoadMore.
 */
package com.tortezo.datouduobao.main.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tortezo.datouduobao.core.Logger;

//加载更多
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    //region 变量声明
    ListLoadController controller;
    LoadMoreListener loadMoreListener;
    int threshold;
    //endregion

    //region 回调方法
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //dx，dy是滑动到左右上下的滑动距离
        Logger.error(((LinearLayoutManager)this.controller.listView.getRecyclerView().getLayoutManager()).findLastVisibleItemPosition() + "---" + this.controller.listView.getItemCount());
        // Fires when the last visible position is within threshold of the end; for example, with
        // 20 items and a threshold of 3, it fires from position 17 on.
        if (((LinearLayoutManager)this.controller.listView.getRecyclerView().getLayoutManager()).findLastVisibleItemPosition() >= this.controller.listView.getItemCount() - this.threshold) {
            // A new trigger needs the last visible position to pass the count recorded last time.
            // With 20 recorded, nothing fires again until items beyond position 20 are visible.
            if (this.controller.loadedCounts.size() == 0 || (this.controller.loadedCounts.size() > 0 && ((LinearLayoutManager)this.controller.listView.getRecyclerView().getLayoutManager()).findLastVisibleItemPosition() > this.controller.loadedCounts.get(this.controller.loadedCounts.size() - 1))) {
                this.controller.loadedCounts.add(this.controller.listView.getItemCount());
                this.loadMoreListener.onLoadMore();
            }
        }
        super.onScrolled(recyclerView, dx, dy);
    }
    //endregion
}
