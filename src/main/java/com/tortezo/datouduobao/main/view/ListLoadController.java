/*
 * Ties a DTListView to a ListDataSource. It installs a pull-to-refresh header and a load-more
 * footer, and starts a first refresh as soon as it is constructed. The header, the footer and load
 * all go through loadData, which wraps the caller's request in a ListLoadCallback so the source's
 * outcome comes back here first.
 */
package com.tortezo.datouduobao.main.view;

import android.content.Context;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;

import java.util.List;

public class ListLoadController {
    //region 变量声明
    Context context;
    DTListView listView;
    /**
     * Item counts at which load-more was triggered; a successful refresh clears them.
     */
    List<Integer> loadedCounts;
    ListDataSource dataSource;
    //endregion

    //region 初始化
    public ListLoadController(DTListView listView, ListDataSource dataSource) {
        this.context = listView.getContext();
        this.listView = listView;
        this.dataSource = dataSource;
        this.listView.setHeader(new RefreshHeader(this));
        this.listView.setFooter(new LoadMoreFooter(this));
        this.load();
    }

    public ListLoadController(DTListView listView, ListDataSource dataSource, boolean enableFooter, boolean enableHeader) {
        this.context = listView.getContext();
        this.listView = listView;
        this.dataSource = dataSource;
        // Either piece can be left off; the initial load still runs.
        if (enableHeader) { this.listView.setHeader(new RefreshHeader(this)); }
        if (enableFooter) { this.listView.setFooter(new LoadMoreFooter(this)); }
        this.load();
    }
    //endregion

    //region 加载方法
    public void load() {
        loadData(true, 0, null);
    }
    //endregion

    //region 内部方法
    final void loadData(boolean refresh, int position, AsyncRequest<Boolean> callback) {
        // The wrapper keeps refresh and position, so it can clear paging and scroll once the
        // source completes.
        dataSource.loadData(this.listView, refresh, new ListLoadCallback(this, this, 0, callback, refresh, position));
    }
    //endregion
}
