package com.zendavo.app;

import com.brarario.android.vl.VLListView;

/**
 * Pages a VLListView through a PageAdapter: the page is created and its first refresh asked for at once.
 */
public class ListPageHelper {

    public interface PageAdapter {
        void onAdapterCreatePage(ListPageHelper listPage);

        void onAdapterRefresh(ListPageHelper listPage, int position);

        void onAdapterLoadMore(ListPageHelper listPage, int position);
    }

    public ListPageHelper(VLListView listView, PageAdapter adapter, boolean hasHeader, boolean hasFooter) {
        adapter.onAdapterCreatePage(this);
        adapter.onAdapterRefresh(this, 2);
    }
}
