/*
 * DTRefreshLayout calls these when a pull is released past its trigger.
 */
package com.tortezo.datouduobao.core;

public interface OnRefreshListener {
        void onRefresh(DTRefreshLayout view);

        void onLoadMore(DTRefreshLayout view);
}
