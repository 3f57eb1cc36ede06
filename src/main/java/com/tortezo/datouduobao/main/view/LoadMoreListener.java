/*
 * Called by LoadMoreScrollListener when the list nears its end.
 */
package com.tortezo.datouduobao.main.view;

public interface LoadMoreListener {
    void onLoadMore();
}
